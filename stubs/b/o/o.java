package b.o;

/**
 * Stand-in for the shrunk live-data observer interface.
 */
public interface o<T> {
   void a(T value);
}
