package c.c.a.b.b.j.k;

/** Stand-in for Play services' UnregisterListenerMethod: a the listener key. */
public abstract class j {
   public final h.a_2 a;

   public j(h.a_2 key) {
      a = key;
   }
}
