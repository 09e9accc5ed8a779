package b.u.p;

import android.database.Cursor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in for the shrunk Room table info: name, columns, foreign keys, indices; a() reads a table back. */
public record c_2(String name, Map<String, a_2> columns, Set<b_2> foreignKeys, Set<d_2> indices) {

   public static c_2 a(b.w.a.b_2 db, String table) {
      Map<String, a_2> columns = new HashMap<>();
      try (Cursor cursor = ((b.w.a.f.a_2) db).b.rawQuery("PRAGMA table_info(`" + table + "`)", null)) {
         while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            columns.put(name, new a_2(name, cursor.getString(cursor.getColumnIndexOrThrow("type")),
                  cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) != 0,
                  cursor.getInt(cursor.getColumnIndexOrThrow("pk")),
                  cursor.getString(cursor.getColumnIndexOrThrow("dflt_value")), 2));
         }
      }
      // Foreign keys and indices stay empty; Room's TableInfo.read also reads them.
      return new c_2(table, columns, new HashSet<>(), new HashSet<>());
   }

   /** A column; equal when name, type, non-null flag and key position agree. */
   public record a_2(String name, String type, boolean notNull, int primaryKeyPosition,
                     String defaultValue, int createdFrom) {
      @Override
      public boolean equals(Object o) {
         // Compares the type text and skips defaults; Room compares type affinity and sometimes
         // defaults.
         return o instanceof a_2 c && name.equals(c.name) && type.equalsIgnoreCase(c.type)
               && notNull == c.notNull && primaryKeyPosition == c.primaryKeyPosition;
      }

      @Override
      public int hashCode() {
         return name.hashCode();
      }
   }

   /** A foreign key. */
   public static final class b_2 {
   }

   /** An index. */
   public static final class d_2 {
   }
}
