package c.c.a.b.e;

import android.content.Context;

/** Stand-in for Play services' FusedLocationProviderClient. */
public class a_2 extends c.c.a.b.b.j.c_2 {
   public a_2(Context context) {
      super(context);
   }
}
