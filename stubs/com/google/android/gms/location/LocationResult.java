package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

/** Stand-in for Play services' LocationResult: b the locations. */
public class LocationResult {
   public final List<Location> b;

   public LocationResult(List<Location> locations) {
      b = locations;
   }
}
