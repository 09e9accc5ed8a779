package c.c.a.b.g;

/** Stand-in for Play services' OnFailureListener. */
public interface a_2 {
   void a(Exception exception);
}
