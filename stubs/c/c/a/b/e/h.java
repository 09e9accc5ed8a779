package c.c.a.b.e;

import android.content.Context;

/** Stand-in for Play services' SettingsClient. */
public class h extends c.c.a.b.b.j.c_2 {
   public h(Context context) {
      super(context);
   }
}
