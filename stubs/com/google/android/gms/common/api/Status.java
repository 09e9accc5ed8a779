package com.google.android.gms.common.api;

import android.app.PendingIntent;

/** Stand-in for Play services' Status: c_4 the status code (0 success), e the resolution. */
public class Status {
   public final int c_4;
   public final PendingIntent e;

   public Status(int code, PendingIntent resolution) {
      c_4 = code;
      e = resolution;
   }
}
