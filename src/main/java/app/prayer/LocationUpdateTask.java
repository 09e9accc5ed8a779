/*
 * Runnable that applies the location update adapter, UPDATE OR ABORT keyed by id, to one
 * LocationRecord; the closing database call is in finally, so it runs even if the update throws.
 */
package app.prayer;

public final class LocationUpdateTask implements Runnable {
  public final PrayerRepository repository;
  public final LocationRecord location;

  @Override
  public final void run() {
    PrayerDaoImpl dao = (PrayerDaoImpl) repository.dao;
    dao.database.b();
    dao.database.c();

    // The update runs in its own transaction.
    try {
      dao.locationUpdateAdapter.f(location);
      dao.database.j();
    } finally {
      dao.database.f();
    }

  }

  public LocationUpdateTask(PrayerRepository repository, LocationRecord location) {
    this.repository = repository;
    this.location = location;
  }
}
