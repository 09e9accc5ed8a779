/*
 * Runnable that applies the month update adapter, UPDATE OR ABORT keyed by id, to one
 * IslamicMonth; the last database call sits in finally, so it runs even when the update throws.
 */
package app.prayer;

public final class IslamicMonthUpdateTask implements Runnable {
  public final PrayerRepository repository;
  public final IslamicMonth islamicMonth;

  @Override
  public final void run() {
    PrayerDaoImpl dao = (PrayerDaoImpl) repository.dao;
    dao.database.b();
    dao.database.c();

    // The update runs in its own transaction.
    try {
      dao.islamicMonthUpdateAdapter.f(islamicMonth);
      dao.database.j();
    } finally {
      dao.database.f();
    }

  }

  public IslamicMonthUpdateTask(PrayerRepository repository, IslamicMonth islamicMonth) {
    this.repository = repository;
    this.islamicMonth = islamicMonth;
  }
}
