package b.s;

import android.database.Cursor;

/** Stand-in for the shrunk Room cursor helper: e(cursor, column) is the column's index or throws. */
public class m {
   public static int e(Cursor cursor, String column) {
      return cursor.getColumnIndexOrThrow(column);
   }
}
