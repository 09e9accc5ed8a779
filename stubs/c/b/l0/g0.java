package c.b.l0;

/** Stand-in for Facebook's Validate. */
public class g0 {
   public static void f(Object arg, String name) {
      if (arg == null)
         throw new NullPointerException("Argument '" + name + "' cannot be null");
   }
}
