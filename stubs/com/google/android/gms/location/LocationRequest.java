package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationRequest: b priority, c_4 interval, d fastest interval, e
 * fastest set, f expiry (elapsed realtime), g number of updates.
 */
public class LocationRequest {
   public int b = 102;
   public long c_4 = 3600000L;
   public long d = 600000L;
   public boolean e;
   public long f = Long.MAX_VALUE;
   public int g = Integer.MAX_VALUE;

   /** Checks an interval. */
   public static void k(long millis) {
      if (millis < 0L)
         throw new IllegalArgumentException("invalid interval: " + millis);
   }
}
