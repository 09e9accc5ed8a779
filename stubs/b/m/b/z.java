package b.m.b;

import android.content.Context;

/**
 * Stand-in for the shrunk fragment host: field c is the host's Context.
 */
public class z {
   public final Context c;

   public z(Context context) {
      this.c = context;
   }
}
