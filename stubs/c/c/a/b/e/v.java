package c.c.a.b.e;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.Collections;

/**
 * Stand-in for Play services' register method of the fused location client: asks LocationManager
 * for fixes, honouring the request's number of updates and expiry, and hands each fix to the
 * callback as a LocationResult.
 */
public class v extends c.c.a.b.b.j.k.i {
   public final c.c.a.b.d.c.t request;

   public v(c.c.a.b.b.j.k.h holder, c.c.a.b.d.c.t request, c.c.a.b.b.j.k.h sameHolder) {
      super(holder);
      this.request = request;
   }

   @Override
   public void register(Context context) {
      LocationRequest settings = request.request;
      LocationManager manager = context.getSystemService(LocationManager.class);
      b_2 callback = (b_2) a.listener;
      LocationListener listener = new LocationListener() {
         int left = settings.g;

         @Override
         public void onLocationChanged(Location location) {
            if (left <= 0 || SystemClock.elapsedRealtime() > settings.f)
               return;
            if (--left == 0)
               manager.removeUpdates(this);
            callback.a(new LocationResult(Collections.singletonList(location)));
         }
      };
      // Priority and fastest interval are ignored, and each enabled provider reports on its own;
      // the fused provider merges sources and honours both.
      for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER})
         if (manager.isProviderEnabled(provider))
            manager.requestLocationUpdates(provider, settings.c_4, 0f, listener, a.looper);
      if (settings.f != Long.MAX_VALUE)
         new Handler(a.looper).postDelayed(() -> manager.removeUpdates(listener),
               settings.f - SystemClock.elapsedRealtime());
   }
}
