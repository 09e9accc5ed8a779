package app.prayer;

/**
 * Inserts or replaces one month row; if the insert throws, f() still runs from the finally block
 * and j() is skipped.
 */
public final class IslamicMonthInsertTask implements Runnable {
  public final PrayerRepository dbRef;
  public final IslamicMonth islamicMonth;

  @Override
  public final void run() {
    PrayerRepository repository = this.dbRef;
    IslamicMonth month = this.islamicMonth;
    PrayerDaoImpl dao = (PrayerDaoImpl)repository.database;
    dao.database.b();
    dao.database.c();

    // The insert runs in its own transaction.
    try {
      dao.islamicMonthInsertAdapter.f(month);
      dao.database.j();
    } finally {
      dao.database.f();
    }

  }

  public IslamicMonthInsertTask(PrayerRepository dbRef, IslamicMonth islamicMonth) {
    this.dbRef = dbRef;
    this.islamicMonth = islamicMonth;
  }
}
