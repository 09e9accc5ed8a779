package c.c.a.b.b.j.k;

import android.content.Context;

/** Stand-in for Play services' RegisterListenerMethod: a the listener holder. */
public abstract class i {
   public final h a;

   public i(h holder) {
      a = holder;
   }

   public abstract void register(Context context);
}
