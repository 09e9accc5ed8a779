package app.prayer;

/**
 * Empty marker interface; callers cast to PrayerDaoImpl to reach its operations.
 */
public interface PrayerDao {
}
