package c.b.l0;

import android.content.Context;

/** Stand-in for Facebook's FragmentWrapper; also keeps the application Context the SDK works with. */
public class u {
   public static Context context;
   public final b.m.b.m a;

   public u(b.m.b.m fragment) {
      a = fragment;
      // Sets the SDK context; FragmentWrapper sets none.
      context = fragment.p0().getApplicationContext();
   }
}
