/*
 * Runnable that writes one Day with the insert-or-replace day adapter; run() casts repository.dao
 * to PrayerDaoImpl, so any other dao type throws ClassCastException.
 */
package app.prayer;

public final class DayInsertTask implements Runnable {
  public final PrayerRepository repository;
  public final Day day;

  @Override
  public final void run() {
    PrayerDaoImpl dao = (PrayerDaoImpl) repository.dao;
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

  public DayInsertTask(PrayerRepository repository, Day day) {
    this.repository = repository;
    this.day = day;
  }
}
