package app.prayer;

/**
 * Casts repository.dao to PrayerDaoImpl; any other dao implementation throws
 * ClassCastException.
 */
public final class DayUpdateTask implements Runnable {
  public final PrayerRepository repository;
  public final Day day;

  @Override
  public final void run() {
    ((PrayerDaoImpl) repository.dao).updateDay(day);
  }

  public DayUpdateTask(PrayerRepository repository, Day day) {
    this.repository = repository;
    this.day = day;
  }
}
