package app.prayer;

/**
 * Casts the PrayerDao to PrayerDaoImpl; other implementations throw ClassCastException.
 */
public final class DayUpdateViaDao implements Runnable {
  public final PrayerDao vdRef;
  public final Day day;

  @Override
  public final void run() {
    PrayerDao dao = this.vdRef;
    Day day = this.day;
    ((PrayerDaoImpl)dao).updateDay(day);
  }

  public DayUpdateViaDao(PrayerDao ref, Day day) {
    this.vdRef = ref;
    this.day = day;
  }
}
