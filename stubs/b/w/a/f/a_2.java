package b.w.a.f;

import android.database.sqlite.SQLiteDatabase;

/** Stand-in for the shrunk framework database wrapper: field b is the SQLiteDatabase. */
public class a_2 implements b.w.a.b_2 {
   public final SQLiteDatabase b;

   public a_2(SQLiteDatabase b) {
      this.b = b;
   }
}
