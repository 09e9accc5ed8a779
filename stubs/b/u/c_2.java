package b.u;

/** Stand-in for the shrunk Room insert adapter: c() the SQL, e() binds a value, f() inserts it. */
public abstract class c_2<T> {
   public final h database;

   public c_2(h database) {
      this.database = database;
   }

   public abstract String c();

   public abstract void e(b.w.a.f.f statement, T value);

   public long f(T value) {
      try (b.w.a.f.f statement = new b.w.a.f.f(database.sqlite.compileStatement(c()))) {
         e(statement, value);
         return statement.b.executeInsert();
      }
   }
}
