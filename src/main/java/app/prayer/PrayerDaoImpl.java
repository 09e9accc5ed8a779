/*
 * Implements PrayerDao over three tables, location, day and islamicmonth, with the SQL written out
 * in full. The constructor builds an insert and an update adapter per table; each c() returns the
 * statement and each e() binds one record's fields in column order. Writes call an adapter's f
 * between calls on database, the last in finally, as updateDay and the insert and update tasks do.
 * Reads filter on is_current through a fresh loader per call, either handed to
 * database.tracker.createLiveData or called at once.
 */
package app.prayer;

import b.u.b_2;
import b.u.c_2;
import b.u.h;
import b.u.j;

public final class PrayerDaoImpl implements PrayerDao {
  /**
   * The loaders reach this as dao.database and the tasks through repository.dao; all six adapters
   * are built on it too.
   */
  public final h database;

  /**
   * Insert adapters use INSERT OR REPLACE: on a uniqueness conflict the old row is deleted and the
   * new one written, instead of the insert failing.
   */
  public final c_2<LocationRecord> locationInsertAdapter;

  public final c_2<Day> dayInsertAdapter;

  public final c_2<IslamicMonth> islamicMonthInsertAdapter;

  /**
   * Update adapters use UPDATE OR ABORT with WHERE id = ?; a record whose id matches no row
   * changes nothing.
   */
  public final b_2<LocationRecord> locationUpdateAdapter;

  public final b_2<Day> dayUpdateAdapter;

  public final b_2<IslamicMonth> islamicMonthUpdateAdapter;

  public PrayerDaoImpl(h __db) {
    this.database = __db;
    this.locationInsertAdapter = new c_2<LocationRecord>(__db) {
      @Override
      public String c() {
        // nullif(?, 0) writes id 0, the default of a new record, as NULL, and any other id, for
        // example 5, as itself.
        return "INSERT OR REPLACE INTO `location` (`id`,`is_current`,`latitude`,`longitude`,`azimuth`,`name`,`last_latitude`,`last_longitude`,`last_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void e(b.w.a.f.f statement, LocationRecord value) {
        // Bind positions follow the column list in c(): 1 id, 2 is_current, 3 latitude, 4
        // longitude, then 5 to 9; moving one without the other shifts every later value.
        statement.b.bindLong(1, value.id);
        final int _tmp;
        _tmp = value.current ? 1 : 0;
        // current is written as 1 or 0; the loader reads any nonzero value back as true.
        statement.b.bindLong(2, _tmp);
        statement.b.bindDouble(3, value.latitude);
        statement.b.bindDouble(4, value.longitude);
        // Fields pair with columns by position, not by name: azimuth holds qiblaDirection, name
        // holds city, last_latitude savedLatitude, last_longitude savedLongitude, last_name
        // savedLocationName. The loader reads them back the same way.
        statement.b.bindDouble(5, value.qiblaDirection);
        // city and savedLocationName are the only nullable bindings here; a null binds SQL NULL
        // rather than calling bindString.
        if (value.city == null) {
          statement.b.bindNull(6);
        } else {
          statement.b.bindString(6, value.city);
        }
        statement.b.bindDouble(7, value.savedLatitude);
        statement.b.bindDouble(8, value.savedLongitude);
        if (value.savedLocationName == null) {
          statement.b.bindNull(9);
        } else {
          statement.b.bindString(9, value.savedLocationName);
        }
      }
    };
    this.dayInsertAdapter = new c_2<Day>(__db) {
      @Override
      public String c() {
        // The same nullif rule applies to id; the nine columns bind in this order in e(), with
        // date, both times and the three alarms passing through Converters first.
        return "INSERT OR REPLACE INTO `day` (`id`,`is_fasted`,`is_current`,`date`,`imsak_time`,`iftar_time`,`suhoor_alarm`,`imsak_alarm`,`iftar_alarm`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void e(b.w.a.f.f statement, Day value) {
        statement.b.bindLong(1, value.id);
        final int _tmp;
        _tmp = value.isFasted ? 1 : 0;
        statement.b.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCurrent ? 1 : 0;
        statement.b.bindLong(3, _tmp_1);
        // Each converter returns an Integer; null binds SQL NULL, so DayLoader's isNull check
        // hands null back to Converters.toDate, and any other value is bound as a long.
        final Integer _tmp_2 = Converters.fromDate(value.date);
        if (_tmp_2 == null) {
          statement.b.bindNull(4);
        } else {
          statement.b.bindLong(4, _tmp_2);
        }
        final Integer _tmp_3 = Converters.fromTime(value.imsakTime);
        if (_tmp_3 == null) {
          statement.b.bindNull(5);
        } else {
          statement.b.bindLong(5, _tmp_3);
        }
        final Integer _tmp_4 = Converters.fromTime(value.iftarTime);
        if (_tmp_4 == null) {
          statement.b.bindNull(6);
        } else {
          statement.b.bindLong(6, _tmp_4);
        }
        final Integer _tmp_5 = Converters.fromSound(value.suhoorAlarm);
        if (_tmp_5 == null) {
          statement.b.bindNull(7);
        } else {
          statement.b.bindLong(7, _tmp_5);
        }
        final Integer _tmp_6 = Converters.fromSound(value.imsakAlarm);
        if (_tmp_6 == null) {
          statement.b.bindNull(8);
        } else {
          statement.b.bindLong(8, _tmp_6);
        }
        final Integer _tmp_7 = Converters.fromSound(value.iftarAlarm);
        if (_tmp_7 == null) {
          statement.b.bindNull(9);
        } else {
          statement.b.bindLong(9, _tmp_7);
        }
      }
    };
    this.islamicMonthInsertAdapter = new c_2<IslamicMonth>(__db) {
      @Override
      public String c() {
        // index is bound as a plain long, like id; begin and end are the only converted and
        // nullable columns.
        return "INSERT OR REPLACE INTO `islamicmonth` (`id`,`is_current`,`index`,`begin`,`end`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void e(b.w.a.f.f statement, IslamicMonth value) {
        statement.b.bindLong(1, value.id);
        final int _tmp;
        _tmp = value.isCurrent ? 1 : 0;
        statement.b.bindLong(2, _tmp);
        statement.b.bindLong(3, value.index);
        final Integer _tmp_1 = Converters.fromDate(value.begin);
        if (_tmp_1 == null) {
          statement.b.bindNull(4);
        } else {
          statement.b.bindLong(4, _tmp_1);
        }
        final Integer _tmp_2 = Converters.fromDate(value.end);
        if (_tmp_2 == null) {
          statement.b.bindNull(5);
        } else {
          statement.b.bindLong(5, _tmp_2);
        }
      }
    };
    this.locationUpdateAdapter = new b_2<LocationRecord>(__db) {
      @Override
      public String c() {
        // id is bound twice, at position 1 in SET and position 10 in WHERE, both from value.id, so
        // a record with id 3 runs SET `id` = 3 ... WHERE `id` = 3 and keeps its key.
        return "UPDATE OR ABORT `location` SET `id` = ?,`is_current` = ?,`latitude` = ?,`longitude` = ?,`azimuth` = ?,`name` = ?,`last_latitude` = ?,`last_longitude` = ?,`last_name` = ? WHERE `id` = ?";
      }

      @Override
      public void e(b.w.a.f.f statement, LocationRecord value) {
        statement.b.bindLong(1, value.id);
        final int _tmp;
        _tmp = value.current ? 1 : 0;
        statement.b.bindLong(2, _tmp);
        statement.b.bindDouble(3, value.latitude);
        statement.b.bindDouble(4, value.longitude);
        statement.b.bindDouble(5, value.qiblaDirection);
        if (value.city == null) {
          statement.b.bindNull(6);
        } else {
          statement.b.bindString(6, value.city);
        }
        statement.b.bindDouble(7, value.savedLatitude);
        statement.b.bindDouble(8, value.savedLongitude);
        if (value.savedLocationName == null) {
          statement.b.bindNull(9);
        } else {
          statement.b.bindString(9, value.savedLocationName);
        }
        statement.b.bindLong(10, value.id);
      }
    };
    this.dayUpdateAdapter = new b_2<Day>(__db) {
      @Override
      public String c() {
        // Same double binding of id as the location update, at positions 1 and 10, so the key
        // cannot change through this adapter.
        return "UPDATE OR ABORT `day` SET `id` = ?,`is_fasted` = ?,`is_current` = ?,`date` = ?,`imsak_time` = ?,`iftar_time` = ?,`suhoor_alarm` = ?,`imsak_alarm` = ?,`iftar_alarm` = ? WHERE `id` = ?";
      }

      @Override
      public void e(b.w.a.f.f statement, Day value) {
        statement.b.bindLong(1, value.id);
        final int _tmp;
        _tmp = value.isFasted ? 1 : 0;
        statement.b.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCurrent ? 1 : 0;
        statement.b.bindLong(3, _tmp_1);
        final Integer _tmp_2 = Converters.fromDate(value.date);
        if (_tmp_2 == null) {
          statement.b.bindNull(4);
        } else {
          statement.b.bindLong(4, _tmp_2);
        }
        final Integer _tmp_3 = Converters.fromTime(value.imsakTime);
        if (_tmp_3 == null) {
          statement.b.bindNull(5);
        } else {
          statement.b.bindLong(5, _tmp_3);
        }
        final Integer _tmp_4 = Converters.fromTime(value.iftarTime);
        if (_tmp_4 == null) {
          statement.b.bindNull(6);
        } else {
          statement.b.bindLong(6, _tmp_4);
        }
        final Integer _tmp_5 = Converters.fromSound(value.suhoorAlarm);
        if (_tmp_5 == null) {
          statement.b.bindNull(7);
        } else {
          statement.b.bindLong(7, _tmp_5);
        }
        final Integer _tmp_6 = Converters.fromSound(value.imsakAlarm);
        if (_tmp_6 == null) {
          statement.b.bindNull(8);
        } else {
          statement.b.bindLong(8, _tmp_6);
        }
        final Integer _tmp_7 = Converters.fromSound(value.iftarAlarm);
        if (_tmp_7 == null) {
          statement.b.bindNull(9);
        } else {
          statement.b.bindLong(9, _tmp_7);
        }
        statement.b.bindLong(10, value.id);
      }
    };
    this.islamicMonthUpdateAdapter = new b_2<IslamicMonth>(__db) {
      @Override
      public String c() {
        // Here id binds at positions 1 and 6; the WHERE placeholder is the sixth because the SET
        // list has five columns.
        return "UPDATE OR ABORT `islamicmonth` SET `id` = ?,`is_current` = ?,`index` = ?,`begin` = ?,`end` = ? WHERE `id` = ?";
      }

      @Override
      public void e(b.w.a.f.f statement, IslamicMonth value) {
        statement.b.bindLong(1, value.id);
        final int _tmp;
        _tmp = value.isCurrent ? 1 : 0;
        statement.b.bindLong(2, _tmp);
        statement.b.bindLong(3, value.index);
        final Integer _tmp_1 = Converters.fromDate(value.begin);
        if (_tmp_1 == null) {
          statement.b.bindNull(4);
        } else {
          statement.b.bindLong(4, _tmp_1);
        }
        final Integer _tmp_2 = Converters.fromDate(value.end);
        if (_tmp_2 == null) {
          statement.b.bindNull(5);
        } else {
          statement.b.bindLong(5, _tmp_2);
        }
        statement.b.bindLong(6, value.id);
      }
    };
  }

  /**
   * Used by DayUpdateTask and DayUpdateViaDao; it mirrors the task sequence, with database.f() in
   * finally so it runs even if the update throws.
   */
  public void updateDay(final Day day) {
    this.database.b();
    this.database.c();
    try {
      this.dayUpdateAdapter.f(day);
      this.database.j();
    } finally {
      this.database.f();
    }
  }

  /**
   * Each query has one placeholder compared with is_current, which the adapters write as 1 or 0;
   * every read method below passes the string "1" with it.
   */
  static final String MONTH = "SELECT * FROM `islamicmonth` WHERE `is_current` = ?";
  static final String LOCATION = "SELECT * FROM `location` WHERE `is_current` = ?";
  static final String DAY = "SELECT * FROM `day` WHERE `is_current` = ?";

  @Override
  public b.o.n<IslamicMonth> getIslamicMonth() {
    // Each call builds a new statement and loader and passes the loader to
    // database.tracker.createLiveData, so repeated calls share neither.
    return database.tracker.createLiveData(new IslamicMonthLoader(this, new j(MONTH, "1")));
  }

  @Override
  public b.o.n<LocationRecord> getLocation() {
    return database.tracker.createLiveData(new LocationLoader(this, new j(LOCATION, "1")));
  }

  @Override
  public b.o.n<Day> getDay() {
    return database.tracker.createLiveData(new DayLoader(this, new j(DAY, "1")));
  }

  @Override
  public Day getCurrentDay() {
    // Runs the same query on the calling thread and returns its result at once; null when no day
    // row matches.
    return new DayLoader(this, new j(DAY, "1")).call();
  }

  @Override
  public LocationRecord getCurrentLocation() {
    // Location counterpart of getCurrentDay: runs at once on the calling thread and returns null
    // when no row matches.
    return new LocationLoader(this, new j(LOCATION, "1")).call();
  }

  @Override
  public IslamicMonth getCurrentMonth() {
    // Month counterpart: runs at once on the calling thread and returns null when no row matches.
    return new IslamicMonthLoader(this, new j(MONTH, "1")).call();
  }
}
