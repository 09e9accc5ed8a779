package c.c.a.b.b.k;

/** Stand-in for Play services' result-to-response converter. */
public class a0 {
   public final Object response;

   public a0(Object response) {
      this.response = response;
   }
}
