package c.c.a.b.e;

/** Stand-in for Play services' unregister method of the fused location client. */
public class w extends c.c.a.b.b.j.k.j {
   public w(a_2 client, c.c.a.b.b.j.k.h.a_2 key) {
      super(key);
   }
}
