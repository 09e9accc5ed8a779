package c.b.l0;

/** Stand-in for Facebook's FacebookDialogBase; holds the mode handler type. */
public class j {
   /** A way to show content; by default it shows none. */
   public static class a_2 {
      public boolean a(Object content, boolean bestEffort) {
         // Fixed false; SDK handlers decide.
         return false;
      }

      public c.b.l0.a_2 b(Object content) {
         return null;
      }
   }
}
