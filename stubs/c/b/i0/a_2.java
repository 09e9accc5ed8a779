package c.b.i0;

/**
 * Stand-in for a shrunk helper of the outside libraries: Facebook's dialog presenter (b, J) and the
 * argument checks the location service calls (g, h, d).
 */
public class a_2 {
   /** Whether the Facebook app can show this dialog feature. */
   public static boolean b(c.b.l0.h feature) {
      // Only checks that an activity resolves; the SDK also checks the installed app's protocol
      // version.
      return c.b.l0.u.context.getPackageManager().resolveActivity(feature.intent(), 0) != null;
   }

   /** Makes the call end with this error (no stand-in call fails). */
   public static void J(c.b.l0.a_2 appCall, c.b.j error) {
   }

   /** Throws NullPointerException with the message when the value is null. */
   public static Object g(Object value, String message) {
      if (value == null)
         throw new NullPointerException(message);
      return value;
   }

   /** Throws IllegalStateException with the message when the state is false. */
   public static void h(boolean state, String message) {
      if (!state)
         throw new IllegalStateException(message);
   }

   /** Throws IllegalArgumentException with the message when the argument check is false. */
   public static void d(boolean argument, String message) {
      if (!argument)
         throw new IllegalArgumentException(message);
   }
}
