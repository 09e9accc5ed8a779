package c.b;

/** Stand-in for Facebook's AccessToken: the signed-in user's token; the stand-in never signs in. */
public class a_2 {
   public static a_2 current;

   /** Sets the current token. */
   public static void n(a_2 token) {
      current = token;
   }
}
