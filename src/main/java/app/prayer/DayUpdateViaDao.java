/*
 * Runnable that updates one Day by casting the given dao to PrayerDaoImpl and calling updateDay.
 */
package app.prayer;

public final class DayUpdateViaDao implements Runnable {
  public final PrayerDao dao;
  public final Day day;

  @Override
  public final void run() {
    ((PrayerDaoImpl)dao).updateDay(day);
  }

  public DayUpdateViaDao(PrayerDao dao, Day day) {
    this.dao = dao;
    this.day = day;
  }
}
