package c.b;

/** Stand-in for Facebook's Profile: the signed-in user's profile. */
public class z {
   public static z current;

   /** Sets the current profile. */
   public static void j(z profile) {
      current = profile;
   }
}
