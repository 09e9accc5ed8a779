package c.c.a.b.e;

import com.google.android.gms.location.LocationResult;

/** Stand-in for Play services' LocationCallback: a receives the locations. */
public abstract class b_2 {
   public void a(LocationResult result) {
   }
}
