package b.w.a.f;

import android.database.sqlite.SQLiteStatement;

/** Stand-in for the shrunk framework statement wrapper: field b is the SQLiteStatement. */
public class f implements AutoCloseable {
   public final SQLiteStatement b;

   public f(SQLiteStatement b) {
      this.b = b;
   }

   @Override
   public void close() {
      b.close();
   }
}
