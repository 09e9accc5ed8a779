package c.c.a.b.g;

/** Stand-in for Play services' OnSuccessListener. */
public interface b_2<T> {
   void a(T result);
}
