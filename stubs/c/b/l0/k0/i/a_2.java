package c.b.l0.k0.i;

/** Stand-in for Facebook's CrashShieldHandler: nothing the stand-ins run throws, so nothing is skipped. */
public class a_2 {
   public static boolean b(Object o) {
      // Always false; the SDK flags crashed objects.
      return false;
   }

   public static void a(Throwable error, Object o) {
   }
}
