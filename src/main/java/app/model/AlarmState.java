/*
 * Plain mutable holder with no logic; null times and sounds are allowed, and the fasting screen
 * shows them as --:-- and the no-sound icon.
 */
package app.model;

import app.calc.AdhanSound;

import java.time.LocalDate;
import java.time.LocalTime;

/**
 * One day's fasting alarms: the date, the suhoor, imsak and iftar times with the sound chosen for
 * each, and whether the day is fasted (stored as the day's is_fasted).
 */
public class AlarmState {
    public LocalDate date;
    public LocalTime suhoorTime;
    public LocalTime imsakTime;
    public LocalTime iftarTime;
    public AdhanSound suhoorSound;
    public AdhanSound imsakSound;
    public AdhanSound iftarSound;
    public boolean isFasted;
}
