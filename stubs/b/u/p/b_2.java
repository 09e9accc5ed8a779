package b.u.p;

import android.database.Cursor;
import android.os.CancellationSignal;

/** Stand-in for the shrunk Room query helper: a(db, query, copy, signal) runs the query. */
public class b_2 {
   /**
    * maybeCopy is ignored here; Room may copy the cursor.
    */
   public static Cursor a(b.u.h db, b.u.j query, boolean maybeCopy, CancellationSignal signal) {
      return db.sqlite.rawQuery(query.sql, query.args, signal);
   }
}
