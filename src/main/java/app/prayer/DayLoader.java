/*
 * Maps the first row of a day query to a Day: call() runs the statement on the DAO's database,
 * copies nine columns into a new Day and closes the cursor in finally. PrayerDaoImpl builds a
 * fresh loader per query; getDay hands it to database.tracker.createLiveData and getCurrentDay
 * calls it at once.
 */
package app.prayer;

import android.database.Cursor;

import b.s.m;
import b.u.j;
import b.u.p.b_2;

import java.util.concurrent.Callable;

// Reads the first matching day row, or returns null when there is none.
public class DayLoader implements Callable<Day> {

  public final j statement;
  public final PrayerDaoImpl dao;

  public DayLoader(PrayerDaoImpl dao, j statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public Day call() {
    // The cursor is opened before the try, so once it exists it is closed on every path, whether a
    // Day, null or an exception comes out.
    final Cursor _cursor = b_2.a(dao.database, statement, false, null);
    try {
      final int _cursorIndexOfId = m.e(_cursor, "id");
      final int _cursorIndexOfIsFasted = m.e(_cursor, "is_fasted");
      final int _cursorIndexOfIsCurrent = m.e(_cursor, "is_current");
      final int _cursorIndexOfDate = m.e(_cursor, "date");
      final int _cursorIndexOfImsakTime = m.e(_cursor, "imsak_time");
      final int _cursorIndexOfIftarTime = m.e(_cursor, "iftar_time");
      final int _cursorIndexOfSuhoorAlarm = m.e(_cursor, "suhoor_alarm");
      final int _cursorIndexOfImsakAlarm = m.e(_cursor, "imsak_alarm");
      final int _cursorIndexOfIftarAlarm = m.e(_cursor, "iftar_alarm");
      final Day _result;
      // Only the first row is used; if several rows match, the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Day();
        // id and both flags are read without a null check; the other six columns are nullable.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFasted);
        // The adapters store flags as 1 or 0, and here any nonzero value reads as true, so 1 gives
        // true and 0 gives false.
        _result.isFasted = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCurrent);
        _result.isCurrent = _tmp_1 != 0;
        final Integer _tmp_2;
        // isNull is checked before getInt so a SQL NULL reaches the converter as a null Integer,
        // not as a number.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfDate);
        }
        _result.date = Converters.toDate(_tmp_2);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfImsakTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfImsakTime);
        }
        _result.imsakTime = Converters.toTime(_tmp_3);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIftarTime)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIftarTime);
        }
        _result.iftarTime = Converters.toTime(_tmp_4);
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSuhoorAlarm)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfSuhoorAlarm);
        }
        // All three alarms go through Converters.toSound, the times through toTime and the date
        // through toDate; the write side uses fromSound, fromTime and fromDate, and each pair must
        // stay in step.
        _result.suhoorAlarm = Converters.toSound(_tmp_5);
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfImsakAlarm)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfImsakAlarm);
        }
        _result.imsakAlarm = Converters.toSound(_tmp_6);
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIftarAlarm)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIftarAlarm);
        }
        _result.iftarAlarm = Converters.toSound(_tmp_7);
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
