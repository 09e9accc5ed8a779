package b.u;

import android.content.Context;

/** Stand-in for the shrunk Room database configuration: open-helper factory, Context, name. */
public class a_2 {
   public final b.w.a.c_2.Factory a;
   public final Context b;
   public final String c;

   public a_2(b.w.a.c_2.Factory a, Context b, String c) {
      this.a = a;
      this.b = b;
      this.c = c;
   }
}
