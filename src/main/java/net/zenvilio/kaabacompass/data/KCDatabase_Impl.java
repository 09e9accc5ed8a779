/*
 * Holds the concrete schema code. e() builds an open callback whose a() creates the islamicmonth,
 * location and day tables plus a room_master_table row, and whose b() checks that each table on
 * disk matches a hand-built expected description. e() then wraps that callback in a helper
 * obtained from the configuration. d() lists the same three table names, and getCompassDao lazily
 * builds a single PrayerDaoImpl tied to this database. The CREATE statements, the expected column
 * maps and the list in d() describe one schema and must change together, or validation reports a
 * mismatch.
 */
package net.zenvilio.kaabacompass.data;

import android.content.Context;

import b.u.g;
import b.u.i;

import app.prayer.PrayerDao;
import app.prayer.PrayerDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class KCDatabase_Impl extends KCDatabase
{
   public static final int DEFAULT_VALUE = 0;

   /**
    * Volatile so the unlocked fast path in getCompassDao sees a fully constructed DAO.
    */
   public volatile PrayerDao compassDao;

   @Override
   public b.w.a.c_2 e(b.u.a_2 configuration)
   {
      // The callback carries two routines: a() issues the CREATE statements and b() validates the
      // stored tables. The first of the two literal strings passed after it is identical to the
      // identity_hash that a() inserts.
      final i _openCallback =
            new i(configuration,
                         new i.a_2(1) {
         @Override
         public void a(b.w.a.b_2 _db)
         {
            // The cast reaches the object in field b, which takes each raw SQL statement through
            // execSQL.
            final b.w.a.f.a_2 _database = (b.w.a.f.a_2) _db;
            // In islamicmonth, id autoincrements, is_current and index are required integers, and
            // begin and end are nullable integers. IF NOT EXISTS lets a repeat run leave an
            // existing table as it is.
            _database.b.execSQL("CREATE TABLE IF NOT EXISTS `islamicmonth` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                                    " `is_current` INTEGER NOT NULL, " +
                                    "`index` INTEGER NOT NULL, " +
                                    "`begin` INTEGER, " +
                                    "`end` INTEGER)");
            // In location, the coordinates, the azimuth and the last_latitude/last_longitude pair
            // are NOT NULL REAL, so every insert must supply them. name and last_name may be null.
            _database.b.execSQL("CREATE TABLE IF NOT EXISTS `location` " +
                                "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`is_current` INTEGER NOT NULL, " +
                                "`latitude` REAL NOT NULL, " +
                                "`longitude` REAL NOT NULL, " +
                                "`azimuth` REAL NOT NULL, " +
                                "`name` TEXT, " +
                                "`last_latitude` REAL NOT NULL, " +
                                "`last_longitude` REAL NOT NULL, " +
                                "`last_name` TEXT)");
            // In day, only is_fasted and is_current are required. The date, both times and the
            // three alarm columns are nullable integers.
            _database.b.execSQL("CREATE TABLE IF NOT EXISTS `day` " +
                                "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`is_fasted` INTEGER NOT NULL, " +
                                "`is_current` INTEGER NOT NULL, " +
                                "`date` INTEGER, " +
                                "`imsak_time` INTEGER, " +
                                "`iftar_time` INTEGER, " +
                                "`suhoor_alarm` INTEGER, " +
                                "`imsak_alarm` INTEGER, " +
                                "`iftar_alarm` INTEGER)");
            // Bookkeeping table that holds a single identity row.
            _database.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table " +
                                    "(id INTEGER PRIMARY KEY," +
                                    "identity_hash TEXT)");
            // INSERT OR REPLACE keyed on id 42 keeps exactly one row however often this runs,
            // overwriting the stored hash instead of failing on a duplicate key.
            _database.b.execSQL("INSERT OR REPLACE INTO room_master_table " +
                                    "(id,identity_hash)" +
                                    " VALUES(42, '039f7c319b8fdb91ec27b339d058ec7b')");
         }

         @Override
         public i.b_2 b(b.w.a.b_2 _db)
         {
            // The expected islamicmonth columns mirror the CREATE statement: NOT NULL columns pass
            // true and nullable ones false. Only id, the primary key, passes 1 in the following
            // slot, and every other column passes 0. Capacity 5 matches the five columns.
            final HashMap<String, b.u.p.c_2.a_2> _columnsIslamicmonth =
                  new HashMap<String, b.u.p.c_2.a_2>(5);
            _columnsIslamicmonth.put("id",
                                     new b.u.p.c_2.a_2("id", "INTEGER", true, 1, null,
                                                            1));
            _columnsIslamicmonth.put("is_current",
                                     new b.u.p.c_2.a_2("is_current", "INTEGER", true, 0, null,
                                                            1));
            _columnsIslamicmonth.put("index",
                                     new b.u.p.c_2.a_2("index", "INTEGER", true, 0, null,
                                                            1));
            _columnsIslamicmonth.put("begin",
                                     new b.u.p.c_2.a_2("begin", "INTEGER", false, 0, null,
                                                            1));
            _columnsIslamicmonth.put("end",
                                     new b.u.p.c_2.a_2("end", "INTEGER", false, 0, null,
                                                            1));
            // The SQL declares no foreign keys or indices, so these expected sets are empty. An
            // index added to the table would make the stored description differ from this one.
            final HashSet<b.u.p.c_2.b_2> _foreignKeysIslamicmonth =
                  new HashSet<b.u.p.c_2.b_2>(0);
            final HashSet<b.u.p.c_2.d_2> _indicesIslamicmonth =
                  new HashSet<b.u.p.c_2.d_2>(0);
            final b.u.p.c_2 _infoIslamicmonth =
                  new b.u.p.c_2("islamicmonth", _columnsIslamicmonth,
                                       _foreignKeysIslamicmonth,
                                       _indicesIslamicmonth);
            // Reads the table's actual description from the open database for comparison.
            final b.u.p.c_2 _existingIslamicmonth =
                  b.u.p.c_2.a(_db, "islamicmonth");
            // If the descriptions differ, validation stops at this table and returns failure with
            // both descriptions in the message. The location and day tables are then not examined.
            if (!_infoIslamicmonth.equals(_existingIslamicmonth)) {
               return new i.b_2(false, "islamicmonth(net.zenvilio" +
                                                       ".kaabacompass.data.IslamicMonth)" +
                                                ".\n" +
                                                " Expected:\n" +
                                                _infoIslamicmonth +
                                                "\n" +
                                                " Found:\n" +
                                                _existingIslamicmonth);
            }
            // Same pattern for location, with nine columns and capacity 9. The REAL entries pass
            // true to match their NOT NULL declarations, and the two TEXT entries pass false.
            final HashMap<String, b.u.p.c_2.a_2> _columnsLocation =
                  new HashMap<String, b.u.p.c_2.a_2>(9);
            _columnsLocation.put("id",
                                 new b.u.p.c_2.a_2("id", "INTEGER", true, 1, null,
                                                        1));
            _columnsLocation.put("is_current",
                                 new b.u.p.c_2.a_2("is_current", "INTEGER", true, 0, null,
                                                        1));
            _columnsLocation.put("latitude",
                                 new b.u.p.c_2.a_2("latitude", "REAL", true, 0, null,
                                                        1));
            _columnsLocation.put("longitude",
                                 new b.u.p.c_2.a_2("longitude", "REAL", true, 0, null,
                                                        1));
            _columnsLocation.put("azimuth",
                                 new b.u.p.c_2.a_2("azimuth", "REAL", true, 0, null,
                                                        1));
            _columnsLocation.put("name",
                                 new b.u.p.c_2.a_2("name", "TEXT", false, 0, null,
                                                        1));
            _columnsLocation.put("last_latitude",
                                 new b.u.p.c_2.a_2("last_latitude", "REAL", true, 0,
                                             null, 1));
            _columnsLocation.put("last_longitude",
                                 new b.u.p.c_2.a_2("last_longitude", "REAL", true, 0,
                                             null, 1));
            _columnsLocation.put("last_name",
                                 new b.u.p.c_2.a_2("last_name", "TEXT", false, 0,
                                               null, 1));
            final HashSet<b.u.p.c_2.b_2> _foreignKeysLocation =
                  new HashSet<b.u.p.c_2.b_2>(0);
            final HashSet<b.u.p.c_2.d_2> _indicesLocation =
                  new HashSet<b.u.p.c_2.d_2>(0);
            final b.u.p.c_2 _infoLocation =
                  new b.u.p.c_2("location", _columnsLocation,
                                       _foreignKeysLocation,
                                            _indicesLocation);
            final b.u.p.c_2 _existingLocation =
                  b.u.p.c_2.a(_db, "location");
            // Reached only after islamicmonth matched, so a failure here names location alone.
            if (!_infoLocation.equals(_existingLocation)) {
               return new i.b_2(false, "location(net.zenvilio" +
                                                       ".kaabacompass.data.Location)" +
                                                ".\n" +
                                                " Expected:\n" +
                                                _infoLocation +
                                                "\n" +
                                                " Found:\n" +
                                                _existingLocation);
            }
            // Nine expected columns for day. Only id, is_fasted and is_current pass true, matching
            // the three NOT NULL columns in its CREATE statement.
            final HashMap<String, b.u.p.c_2.a_2> _columnsDay =
                  new HashMap<String, b.u.p.c_2.a_2>(9);
            _columnsDay.put("id",
                            new b.u.p.c_2.a_2("id", "INTEGER", true, 1, null,
                                                        1));
            _columnsDay.put("is_fasted",
                            new b.u.p.c_2.a_2("is_fasted", "INTEGER", true, 0, null,
                                                        1));
            _columnsDay.put("is_current",
                            new b.u.p.c_2.a_2("is_current", "INTEGER", true, 0, null,
                                                        1));
            _columnsDay.put("date",
                            new b.u.p.c_2.a_2("date", "INTEGER", false, 0, null,
                                                        1));
            _columnsDay.put("imsak_time",
                            new b.u.p.c_2.a_2("imsak_time", "INTEGER", false, 0,
                                               null, 1));
            _columnsDay.put("iftar_time",
                            new b.u.p.c_2.a_2("iftar_time", "INTEGER", false, 0,
                                               null, 1));
            _columnsDay.put("suhoor_alarm",
                            new b.u.p.c_2.a_2("suhoor_alarm", "INTEGER", false, 0,
                                               null, 1));
            _columnsDay.put("imsak_alarm",
                            new b.u.p.c_2.a_2("imsak_alarm", "INTEGER", false, 0,
                                               null, 1));
            _columnsDay.put("iftar_alarm",
                            new b.u.p.c_2.a_2("iftar_alarm", "INTEGER", false, 0,
                                               null, 1));
            final HashSet<b.u.p.c_2.b_2> _foreignKeysDay =
                  new HashSet<b.u.p.c_2.b_2>(0);
            final HashSet<b.u.p.c_2.d_2> _indicesDay =
                  new HashSet<b.u.p.c_2.d_2>(0);
            final b.u.p.c_2 _infoDay =
                  new b.u.p.c_2("day", _columnsDay, _foreignKeysDay,
                                       _indicesDay);
            final b.u.p.c_2 _existingDay =
                  b.u.p.c_2.a(_db, "day");
            // Checked last, so a failure here means the two earlier tables passed.
            if (!_infoDay.equals(_existingDay)) {
               return new i.b_2(false, "day(net.zenvilio" +
                                                       ".kaabacompass.data.Day).\n" +
                                                " Expected:\n" +
                                                _infoDay +
                                                "\n" +
                                                " Found:\n" +
                                                _existingDay);
            }
            // All three tables matched, so success is returned with no message.
            return new i.b_2(true, null);
         }
      }, "039f7c319b8fdb91ec27b339d058ec7b",
                                      "1df9ee93615fc1a627b2622018240cd7");
      // The context comes from configuration field b and the name from field c. The context is
      // checked before any helper is built, so a null context fails at once with
      // IllegalArgumentException.
      final Context _context = configuration.b;
      final String _name = configuration.c;
      if (_context == null) {
         throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
      }
      final b.w.a.c_2.b_2 _sqliteConfig =
            new b.w.a.c_2.b_2(_context, _name, _openCallback);
      // The helper is produced by configuration.a from the context, the name and the callback
      // built above.
      final b.w.a.c_2 _helper =
            configuration.a.a(_sqliteConfig);
      return _helper;
   }

   @Override
   public g d()
   {
      final HashMap<String, String> _shadowTablesMap =
            new HashMap<String, String>(0);
      final HashMap<String, Set<String>> _viewTables =
            new HashMap<String, Set<String>>(0);
      // These are the same three table names that a() creates. The empty maps mean there are no
      // shadow tables and no views.
      return new g(this, _shadowTablesMap, _viewTables,
                                  "islamicmonth", "location", "day");
   }

   @Override
   public PrayerDao getCompassDao()
   {
      // Fast path that takes no lock once the DAO exists.
      if (compassDao != null) {
         return compassDao;
      }
      else {
         // Locking on this and checking again makes concurrent first calls share one PrayerDaoImpl
         // instead of each creating its own.
         synchronized (this) {
            if (compassDao == null) {
               compassDao = new PrayerDaoImpl(this);
            }
            return compassDao;
         }
      }
   }
}
