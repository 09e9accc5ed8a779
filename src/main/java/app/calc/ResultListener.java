package app.calc;

/**
 * Marker type. The tracker casts its listener to PrayerModel.
 */
public interface ResultListener {

}
