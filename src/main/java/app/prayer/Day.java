/*
 * Holds one day's row: a date, imsak and iftar times, three alarm sounds, an id and two flags.
 * DayLoader and PrayerDaoImpl's adapters read and write its public fields directly, and the
 * accessors cover only some of them.
 */
package app.prayer;

import app.calc.AdhanSound;
import java.time.LocalDate;
import java.time.LocalTime;

public class Day {
   /**
    * Left at 0, the day insert binds NULL for id through nullif(?, 0).
    */
   public int id;
   public boolean isFasted;
   public boolean isCurrent;
   public LocalDate date;
   public LocalTime imsakTime;
   public LocalTime iftarTime;
   public AdhanSound suhoorAlarm;
   public AdhanSound imsakAlarm;
   public AdhanSound iftarAlarm;

   public AdhanSound getSuhoorAlarm() { return suhoorAlarm; }
   public AdhanSound getImsakAlarm() { return imsakAlarm; }
   public AdhanSound getIftarAlarm() { return iftarAlarm; }
   public LocalTime getImsakTime() { return imsakTime; }
   public void setImsakTime(LocalTime time) { imsakTime = time; }
   public LocalTime getIftarTime() { return iftarTime; }
   public void setIftarTime(LocalTime time) { iftarTime = time; }
   public boolean isFasted() { return isFasted; }
   public void setFasted(boolean fasted) { isFasted = fasted; }
   public void setDate(LocalDate date) { this.date = date; }
}
