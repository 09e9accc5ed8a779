package c.c.a.b.b.j.k;

import android.os.Looper;

/** Stand-in for Play services' ListenerHolder: a listener, its looper and c_4 its key. */
public class h<L> {
   public final Looper looper;
   public final L listener;
   /**
    * A fresh key per holder; Play services keys by listener and type.
    */
   public final a_2 c_4 = new a_2();

   public h(Looper looper, L listener, String type) {
      this.looper = looper;
      this.listener = listener;
   }

   /** The listener's key. */
   public static class a_2 {
   }
}
