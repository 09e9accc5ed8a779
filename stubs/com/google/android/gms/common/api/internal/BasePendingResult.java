package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

/** Stand-in for Play services' BasePendingResult: a call's status, handed to a listener by a(). */
public class BasePendingResult {
   public Status status;

   public interface StatusListener {
      void onComplete(Status status);
   }

   public void a(StatusListener listener) {
      listener.onComplete(status);
   }
}
