package c.b;

/** Stand-in for Facebook's FacebookCallback: error, success, cancel. */
public interface g<T> {
   void a(j error);

   void b(T result);

   void c();
}
