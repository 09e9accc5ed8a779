package app.prayer;

/**
 * Casts repository.database to PrayerDaoImpl; any other dao implementation throws
 * ClassCastException.
 */
public final class DayUpdateTask implements Runnable {
  public final PrayerRepository dbRef;
  public final Day day;

  @Override
  public final void run() {
    PrayerRepository repository = this.dbRef;
    Day day = this.day;
    ((PrayerDaoImpl)repository.database).updateDay(day);
  }

  public DayUpdateTask(PrayerRepository dbRef, Day day) {
    this.dbRef = dbRef;
    this.day = day;
  }
}
