package app.prayer;

/**
 * Updates the location row with the record's id; a record whose id matches no row changes nothing.
 */
public final class LocationUpdateTask implements Runnable {
  public final PrayerRepository dbRef;
  public final LocationRecord location;

  @Override
  public final void run() {
    PrayerRepository repository = this.dbRef;
    LocationRecord location = this.location;
    PrayerDaoImpl dao = (PrayerDaoImpl)repository.database;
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

  public LocationUpdateTask(PrayerRepository dbRef, LocationRecord location) {
    this.dbRef = dbRef;
    this.location = location;
  }
}
