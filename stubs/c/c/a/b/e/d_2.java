package c.c.a.b.e;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

/** Stand-in for Play services' LocationSettingsRequest. */
public class d_2 {
   /**
    * Keeps nothing; Play services stores them.
    */
   public d_2(List<LocationRequest> requests, boolean alwaysShow, boolean needBle, Object extra) {
   }
}
