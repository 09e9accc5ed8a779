/*
 * Runnable that writes one LocationRecord with the insert-or-replace location adapter after
 * casting repository.dao to PrayerDaoImpl; the closing database call is in finally, so it runs
 * even if the insert throws.
 */
package app.prayer;

public final class LocationInsertTask implements Runnable {
  public final PrayerRepository repository;
  public final LocationRecord location;

  @Override
  public final void run() {
    PrayerDaoImpl dao = (PrayerDaoImpl) repository.dao;
    dao.database.b();
    dao.database.c();

    // The insert runs in its own transaction.
    try {
      dao.locationInsertAdapter.f(location);
      dao.database.j();
    } finally {
      dao.database.f();
    }

  }

  public LocationInsertTask(PrayerRepository repository, LocationRecord location) {
    this.repository = repository;
    this.location = location;
  }
}
