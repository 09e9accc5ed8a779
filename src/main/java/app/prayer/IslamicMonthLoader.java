package app.prayer;

import android.database.Cursor;

import b.s.m;
import b.u.j;
import b.u.p.b_2;

import java.util.concurrent.Callable;

// Reads the first matching month row, or returns null when there is none.
public class IslamicMonthLoader implements Callable<IslamicMonth> {

  public final j statement;
  public final PrayerDaoImpl dao;

  public IslamicMonthLoader(PrayerDaoImpl dao, j statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public IslamicMonth call() {
    // The cursor is closed in the finally block even when a read throws.
    final Cursor _cursor = b_2.a(dao.database, statement, false, null);
    try {
      final int _cursorIndexOfId = m.e(_cursor, "id");
      final int _cursorIndexOfIsCurrent = m.e(_cursor, "is_current");
      final int _cursorIndexOfIndex = m.e(_cursor, "index");
      final int _cursorIndexOfBegin = m.e(_cursor, "begin");
      final int _cursorIndexOfEnd = m.e(_cursor, "end");
      final IslamicMonth _result;
      if(_cursor.moveToFirst()) {
        _result = new IslamicMonth();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCurrent);
        // Nonzero reads as true, mirroring the 1 or 0 written by the adapters.
        _result.isCurrent = _tmp != 0;
        _result.index = _cursor.getInt(_cursorIndexOfIndex);
        final Integer _tmp_1;
        // Begin and end are null-checked before conversion, so a NULL date reaches
        // Converters.toDate as null.
        if (_cursor.isNull(_cursorIndexOfBegin)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfBegin);
        }
        _result.begin = Converters.toDate(_tmp_1);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfEnd);
        }
        // Both dates are read with Converters.toDate, the counterpart of Converters.fromDate on write.
        _result.end = Converters.toDate(_tmp_2);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Releases the query once this loader is collected.
  @Override
  public void finalize() {
    statement.d();
  }
}
