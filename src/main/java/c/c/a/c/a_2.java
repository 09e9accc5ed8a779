package c.c.a.c;

import app.calc.AdhanSound;

import java.time.LocalDate;
import java.time.LocalTime;

/**
 * Type converter for the database's Integer columns: a date as its epoch day, a time as its second
 * of the day, a sound as its value. Null stays null both ways.
 */
public class a_2 {
   public static Integer E(LocalDate date) {
      return date == null ? null : (int) date.toEpochDay();
   }

   public static LocalDate j(Integer value) {
      return value == null ? null : LocalDate.ofEpochDay(value);
   }

   public static Integer F(LocalTime time) {
      return time == null ? null : time.toSecondOfDay();
   }

   public static LocalTime n0(Integer value) {
      return value == null ? null : LocalTime.ofSecondOfDay(value);
   }

   public static Integer D(AdhanSound sound) {
      return sound == null ? null : sound.value;
   }

   public static AdhanSound b(Integer value) {
      return value == null ? null : AdhanSound.fromValue(value);
   }
}
