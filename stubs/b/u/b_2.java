package b.u;

/** Stand-in for the shrunk Room update adapter: c() the SQL, e() binds a value, f() runs it. */
public abstract class b_2<T> {
   public final h database;

   public b_2(h database) {
      this.database = database;
   }

   public abstract String c();

   public abstract void e(b.w.a.f.f statement, T value);

   public void f(T value) {
      try (b.w.a.f.f statement = new b.w.a.f.f(database.sqlite.compileStatement(c()))) {
         e(statement, value);
         statement.b.execute();
      }
   }
}
