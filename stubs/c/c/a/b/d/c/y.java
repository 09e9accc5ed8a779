package c.c.a.b.d.c;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Stand-in for Play services' location settings check: success when a location provider is on,
 * else status 6 with a PendingIntent opening the location settings.
 */
public class y extends BasePendingResult {
   /**
    * Ignores the request; Play services checks settings against each location request it holds.
    */
   public y(c.c.a.b.b.j.d_2 client, c.c.a.b.e.d_2 request) {
      LocationManager manager = client.context.getSystemService(LocationManager.class);
      if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
         status = new Status(0, null);
      else
         status = new Status(6, PendingIntent.getActivity(client.context, 0,
               new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE));
   }
}
