package c.c.a.b.g;

/** Stand-in for Play services' TaskCompletionSource: a its task. */
public class d_2<T> {
   public final l<T> a = new l<>();

   public void setResult(T result) {
      // Completes again silently; Play services throws if already complete.
      a.complete(result, null);
   }

   public void setException(Exception exception) {
      a.complete(null, exception);
   }
}
