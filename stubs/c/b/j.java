package c.b;

/** Stand-in for Facebook's FacebookException. */
public class j extends RuntimeException {
   public j(String message) {
      super(message);
   }
}
