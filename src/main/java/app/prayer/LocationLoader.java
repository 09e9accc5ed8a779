/*
 * Maps the first row of a location query to a LocationRecord: call() runs the statement on the
 * DAO's database, copies nine columns and closes the cursor in finally. PrayerDaoImpl builds a
 * fresh loader for each getLocation and getCurrentLocation call.
 */
package app.prayer;

import android.database.Cursor;

import b.s.m;
import b.u.j;
import b.u.p.b_2;

import java.util.concurrent.Callable;

// Reads the first matching location row, or returns null when there is none.
public class LocationLoader implements Callable<LocationRecord> {

  public final j statement;
  public final PrayerDaoImpl dao;

  public LocationLoader(PrayerDaoImpl dao, j statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public LocationRecord call() {
    // Opened before the try, so once the cursor exists it is closed on every path, including the
    // null result.
    final Cursor _cursor = b_2.a(dao.database, statement, false, null);
    try {
      final int _cursorIndexOfId = m.e(_cursor, "id");
      final int _cursorIndexOfCurrent = m.e(_cursor, "is_current");
      final int _cursorIndexOfLatitude = m.e(_cursor, "latitude");
      final int _cursorIndexOfLongitude = m.e(_cursor, "longitude");
      // Column names differ from field names: azimuth feeds qiblaDirection, last_latitude
      // savedLatitude, last_longitude savedLongitude, last_name savedLocationName, matching the
      // insert and update binds.
      final int _cursorIndexOfQiblaDirection = m.e(_cursor, "azimuth");
      final int _cursorIndexOfCity = m.e(_cursor, "name");
      final int _cursorIndexOfSavedLatitude = m.e(_cursor, "last_latitude");
      final int _cursorIndexOfSavedLongitude = m.e(_cursor, "last_longitude");
      final int _cursorIndexOfSavedLocationName = m.e(_cursor, "last_name");
      final LocationRecord _result;
      // Only the first row is used; further matching rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new LocationRecord();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCurrent);
        // The adapters write current as 1 or 0; any nonzero value reads as true.
        _result.current = _tmp != 0;
        // The four coordinate doubles are read with no null check; only city and savedLocationName
        // are bound as NULL by the adapters when null.
        _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.qiblaDirection = _cursor.getDouble(_cursorIndexOfQiblaDirection);
        _result.city = _cursor.getString(_cursorIndexOfCity);
        _result.savedLatitude = _cursor.getDouble(_cursorIndexOfSavedLatitude);
        _result.savedLongitude = _cursor.getDouble(_cursorIndexOfSavedLongitude);
        _result.savedLocationName = _cursor.getString(_cursorIndexOfSavedLocationName);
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
