package app.prayer;

/**
 * Updates the month row matching the record's id; every column is rewritten from the object, so
 * unset fields overwrite stored ones.
 */
public final class IslamicMonthUpdateTask implements Runnable {
  public final PrayerRepository dbRef;
  public final IslamicMonth islamicMonth;

  @Override
  public final void run() {
    PrayerRepository repository = this.dbRef;
    IslamicMonth month = this.islamicMonth;
    PrayerDaoImpl dao = (PrayerDaoImpl)repository.database;
    dao.database.b();
    dao.database.c();

    // The update runs in its own transaction.
    try {
      dao.islamicMonthUpdateAdapter.f(month);
      dao.database.j();
    } finally {
      dao.database.f();
    }

  }

  public IslamicMonthUpdateTask(PrayerRepository dbRef, IslamicMonth islamicMonth) {
    this.dbRef = dbRef;
    this.islamicMonth = islamicMonth;
  }
}
