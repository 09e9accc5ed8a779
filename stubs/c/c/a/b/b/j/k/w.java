package c.c.a.b.b.j.k;

import c.c.a.b.b.j.c_2;

/** Stand-in for Play services' message carrying a call to the api manager. */
public class w {
   public final h0 call;
   public final c_2 api;

   public w(h0 call, int id, c_2 api) {
      this.call = call;
      this.api = api;
   }
}
