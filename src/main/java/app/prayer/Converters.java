/*
 * Static pairs that turn LocalDate, LocalTime and AdhanSound values into Integers and back.
 */
package app.prayer;

import app.calc.AdhanSound;

import java.time.LocalDate;
import java.time.LocalTime;

/**
 * Type converter for the database's Integer columns: a date as its epoch day, a time as its second
 * of the day, a sound as its value. Null stays null both ways.
 */
public class Converters {
   public static Integer fromDate(LocalDate date) {
      return date == null ? null : (int) date.toEpochDay();
   }

   public static LocalDate toDate(Integer value) {
      return value == null ? null : LocalDate.ofEpochDay(value);
   }

   public static Integer fromTime(LocalTime time) {
      // toSecondOfDay drops fractions of a second: 04:00 becomes 14400, and 04:00:00.5 comes back
      // as 04:00.
      return time == null ? null : time.toSecondOfDay();
   }

   public static LocalTime toTime(Integer value) {
      // LocalTime.ofSecondOfDay throws DateTimeException for a stored value outside 0..86399.
      return value == null ? null : LocalTime.ofSecondOfDay(value);
   }

   public static Integer fromSound(AdhanSound sound) {
      return sound == null ? null : sound.value;
   }

   public static AdhanSound toSound(Integer value) {
      return value == null ? null : AdhanSound.fromValue(value);
   }
}
