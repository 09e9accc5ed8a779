/*
 * Runnable that writes one IslamicMonth with the insert-or-replace month adapter after casting
 * repository.dao to PrayerDaoImpl; the last database call sits in finally, so it runs even when
 * the insert throws.
 */
package app.prayer;

public final class IslamicMonthInsertTask implements Runnable {
  public final PrayerRepository repository;
  public final IslamicMonth islamicMonth;

  @Override
  public final void run() {
    PrayerDaoImpl dao = (PrayerDaoImpl) repository.dao;
    dao.database.b();
    dao.database.c();

    // The insert runs in its own transaction.
    try {
      dao.islamicMonthInsertAdapter.f(islamicMonth);
      dao.database.j();
    } finally {
      dao.database.f();
    }

  }

  public IslamicMonthInsertTask(PrayerRepository repository, IslamicMonth islamicMonth) {
    this.repository = repository;
    this.islamicMonth = islamicMonth;
  }
}
