package b.u;

/** Stand-in for the shrunk Room insert adapter: the update adapter run with INSERT SQL. */
public abstract class c_2<T> extends b_2<T> {
   public c_2(h database) {
      super(database);
   }
}
