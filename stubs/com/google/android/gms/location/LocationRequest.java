package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationRequest: b priority, c_4 interval, d fastest interval, e
 * fastest set, f expiry (elapsed realtime), g number of updates.
 */
public class LocationRequest {
   public int b;
   public long c_4;
   public long d;
   public boolean e;
   /**
    * f and g start at 0, not Play services' maximum.
    */
   public long f;
   public int g;

   /** Checks an interval. */
   public static void k(long millis) {
      if (millis < 0L)
         throw new IllegalArgumentException("invalid interval: " + millis);
   }
}
