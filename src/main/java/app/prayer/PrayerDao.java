package app.prayer;

/**
 * Reads the current month, location and day rows: live (reloaded after each write) or once, now.
 * Writes go through PrayerDaoImpl's adapters.
 */
public interface PrayerDao {
  b.o.n<IslamicMonth> getIslamicMonth();

  b.o.n<LocationRecord> getLocation();

  b.o.n<Day> getDay();

  Day getCurrentDay();

  LocationRecord getCurrentLocation();

  IslamicMonth getCurrentMonth();
}
