package c.c.a.b.b.j.k;

import c.c.a.b.b.j.c_2;

/** Stand-in for Play services' listener registration call. */
public class h0 {
   public final x methods;
   public final c.c.a.b.g.d_2<Void> source;

   public h0(x methods, c.c.a.b.g.d_2<Void> source) {
      this.methods = methods;
      this.source = source;
   }

   public void register(c_2 api) {
      methods.register.register(api.g.context);
      source.setResult(null);
   }
}
