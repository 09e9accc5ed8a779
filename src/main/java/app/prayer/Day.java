package app.prayer;

import app.calc.AdhanSound;
import java.time.LocalDate;
import java.time.LocalTime;

/**
 * Row for the day table; booleans are stored as 1 or 0.
 */
public class Day {
   public int id;
   public boolean isFasted;
   public boolean isCurrent;
   public LocalDate date;
   public LocalTime imsakTime;
   public LocalTime iftarTime;
   public AdhanSound suhoorAlarm;
   public AdhanSound imsakAlarm;
   public AdhanSound iftarAlarm;
}
