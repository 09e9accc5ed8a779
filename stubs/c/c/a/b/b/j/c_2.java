package c.c.a.b.b.j;

import android.content.Context;

/** Stand-in for Play services' GoogleApi: g its client, h its manager. */
public class c_2 {
   public final d_2 g;
   public final c.c.a.b.b.j.k.e h = new c.c.a.b.b.j.k.e();

   public c_2(Context context) {
      g = new d_2(context);
   }
}
