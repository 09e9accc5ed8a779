package app.prayer;

/**
 * Inserts or replaces one day row; an id of 0 is bound as NULL.
 */
public final class DayInsertTask implements Runnable {
  public final PrayerRepository dbRef;
  public final Day day;

  @Override
  public final void run() {
    PrayerRepository repository = this.dbRef;
    Day day = this.day;
    PrayerDaoImpl dao = (PrayerDaoImpl)repository.database;
    dao.database.b();
    dao.database.c();

    // The insert runs in its own transaction.
    try {
      dao.dayInsertAdapter.f(day);
      dao.database.j();
    } finally {
      dao.database.f();
    }

  }

  public DayInsertTask(PrayerRepository dbRef, Day day) {
    this.dbRef = dbRef;
    this.day = day;
  }
}
