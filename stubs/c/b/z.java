package c.b;

/** Stand-in for Facebook's Profile: the stand-in never signs in, so there is no profile to set. */
public class z {
   /**
    * Stores nothing; the SDK's setter stores it.
    */
   public static void j(z profile) {
   }
}
