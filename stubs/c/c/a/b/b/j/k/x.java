package c.c.a.b.b.j.k;

/** Stand-in for Play services' pair of register and unregister methods. */
public class x {
   public final i register;

   /**
    * Drops the unregister method; Play services keeps it.
    */
   public x(i register, j unregister) {
      this.register = register;
   }
}
