package c.b;

/** Stand-in for Facebook's AccessToken: the stand-in never signs in, so there is no token to set. */
public class a_2 {
   /**
    * Stores nothing; the SDK's setter stores the token.
    */
   public static void n(a_2 token) {
   }
}
