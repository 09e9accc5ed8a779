/*
 * Checks FastingFragment and the models behind it. These are the day and times shown for the
 * current place, the suhoor, imsak and iftar values, the countdown, the stored alarm sound and
 * fasted flag, the month bounds and the date picker. Before each test the database is reset,
 * permission is granted, MainActivity is launched and a GPS reading for Makkah is delivered.
 * Launcher.settle is called after each step so stored and shown state can be compared. Tests that
 * change the default time zone restore it in finally blocks because the zone is JVM-wide.
 */
package app.compass;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.*;


import app.calc.AdhanSound;
import app.calc.PrayerCalculator;
import app.model.AlarmState;
import app.model.CalculationSettings;
import app.model.MonthSettings;
import app.prayer.Day;
import app.prayer.PrayerRepository;

import java.time.*;
import java.time.chrono.HijrahDate;
import java.time.format.*;
import java.time.temporal.ChronoField;
import java.util.List;
import java.util.TimeZone;

import net.zenvilio.kaaabacompass.R;
import net.zenvilio.kaabacompass.Launcher;
import net.zenvilio.kaabacompass.MainActivity;
import net.zenvilio.kaabacompass.data.KCDatabase;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FastingTest {
   Application app;
   ActivityController<MainActivity> controller;
   Activity main;
   FastingFragment fragment;

   static void settle() throws InterruptedException {
      Launcher.settle();
   }

   /** Starts the app in Makkah. */
   @Before
   public void start() throws Exception {
      // The static database survives between tests in the same JVM, so it is cleared before each
      // test.
      KCDatabase.instance = null;
      app = RuntimeEnvironment.getApplication();
      shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
      LocationManager manager = app.getSystemService(LocationManager.class);
      shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
      launch();
      // Every test begins with Makkah already located. Tests that relaunch keep this database,
      // because only this method clears it.
      locate(21.4225, 39.8262);
   }

   void locate(double latitude, double longitude) throws Exception {
      Location location = new Location(LocationManager.GPS_PROVIDER);
      location.setLatitude(latitude);
      location.setLongitude(longitude);
      shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
      settle();
   }

   void launch() throws Exception {
      controller = Robolectric.buildActivity(MainActivity.class).setup();
      main = controller.get();
      settle();
      // The fragment is looked up after settle, once the activity has added it.
      fragment = (FastingFragment) main.getFragmentManager().findFragmentById(R.id.fastingContainer);
   }

   String text(int id) {
      return ((TextView) main.findViewById(id)).getText().toString();
   }

   AlarmState state() {
      // Returns the AlarmState the fragment's prayer model currently holds.
      return fragment.viewModel.prayer.prayerTimesData.d();
   }

   /** At noon the times are today's and the label names today; at ten at night, past iftar, both are tomorrow's. */
   @Test
   public void showsTheDayOfTheTimesForTheLocationBeforeAndAfterIftar() throws Exception {
      TimeZone zone = TimeZone.getDefault();
      try {
         for (int hour : new int[] {12, 22}) {
            // A zone where it is now that hour, and a place on its meridian
            int offset = Math.floorMod(hour - Instant.now().atOffset(ZoneOffset.UTC).getHour() + 12, 24) - 12;
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
            // Locate is clicked before the new reading so the finder is running when the reading
            // arrives.
            shadowOf(main).clickMenuItem(R.id.locate);
            settle();
            // Fifteen degrees of longitude per hour puts the site on the zone's meridian, so solar
            // noon falls near 12:00 on the clock and iftar comes before 22:00.
            locate(21.4225, 15 * offset);
            // LocalDate.now uses the default zone set above. At 22:00 the expected day is
            // tomorrow.
            LocalDate day = LocalDate.now().plusDays(hour == 22 ? 1 : 0);
            PrayerCalculator calc = new PrayerCalculator();
            // The expected times are computed with method 4, which the assertions require the app
            // to use for this place.
            calc.method = 4;
            List<String> times = calc.getDatePrayerTimes(day, 21.4225, 15 * offset);
            assertEquals(View.GONE, main.findViewById(R.id.txtMissPosition).getVisibility());
            assertEquals(day, state().date);
            assertEquals(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).format(day), text(R.id.txtFastingDay));
            assertEquals(times.get(0), text(R.id.txtImsakTime));
            assertEquals(times.get(5), text(R.id.txtIftarTime));
            // Suhoor is expected 30 minutes before imsak.
            assertEquals(LocalTime.parse(times.get(0)).minusMinutes(30).toString(), text(R.id.txtSuhoorTime));
            assertTrue(text(R.id.txtMoreHoursValue).matches("\\d\\d"));
         }
      } finally {
         TimeZone.setDefault(zone);
      }
   }

   @Test
   public void aChosenSoundIsStoredAndOfferedAgainAfterARestart() throws Exception {
      main.findViewById(R.id.btnSuhoor).performClick();
      AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
      // Position 2 is expected to be stored as AdhanSound.ADHAN.
      shadowOf(dialog).clickOnItem(2);
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      settle();
      assertEquals(AdhanSound.ADHAN, PrayerRepository.getCurrentDay(app).suhoorAlarm);

      controller.pause().stop().destroy();
      // The database was not cleared, so the relaunched screen reads back the stored choice and
      // checks position 2 in the list.
      launch();
      main.findViewById(R.id.btnSuhoor).performClick();
      dialog = (AlertDialog) ShadowDialog.getLatestDialog();
      assertEquals(2, dialog.getListView().getCheckedItemPosition());
   }

   @Test
   public void theSwitchStoresTheFastedFlag() throws Exception {
      Switch fasting = main.findViewById(R.id.swtDaySetting);
      boolean before = PrayerRepository.getCurrentDay(app).isFasted;
      // The switch must first match the stored flag. Whichever way it starts, one click must flip
      // both the stored day and the model state.
      assertEquals(before, fasting.isChecked());
      fasting.performClick();
      settle();
      assertEquals(!before, PrayerRepository.getCurrentDay(app).isFasted);
      assertEquals(!before, state().isFasted);
   }

   @Test
   public void aNewMonthIsRamadanAndBothBoundsAreFastingDays() {
      MonthSettings month = new MonthSettings();
      HijrahDate first = HijrahDate.from(month.startDate);
      // A new MonthSettings starts on day 1 of Hijri month 9, and the day after its end falls in
      // month 10.
      assertEquals(9, first.get(ChronoField.MONTH_OF_YEAR));
      assertEquals(1, first.get(ChronoField.DAY_OF_MONTH));
      assertEquals(10, HijrahDate.from(month.endDate.plusDays(1)).get(ChronoField.MONTH_OF_YEAR));
      // The default month is the current one or the next one, never one already over.
      assertFalse(month.endDate.isBefore(LocalDate.now()));
      LocalDate ramadan = month.startDate, today = LocalDate.now();

      // Both bounds are inclusive: a month starting today or ending today counts as fasting, and
      // one starting tomorrow or ending yesterday does not.
      month.setStartDate(today);
      month.setEndDate(today.plusDays(29));
      assertTrue(month.isFasting());
      month.setStartDate(today.plusDays(1));
      assertFalse(month.isFasting());
      month.setStartDate(today.minusDays(29));
      month.setEndDate(today);
      assertTrue(month.isFasting());
      month.setEndDate(today.minusDays(1));
      assertFalse(month.isFasting());
      // update recomputes the start, so it returns to the default start saved in ramadan.
      month.update();
      assertEquals(ramadan, month.startDate);
   }

   @Test
   public void theCountdownRunsToIftarDuringTheFastAndToImsakOtherwise() {
      AlarmState day = new AlarmState();
      day.date = LocalDate.now();
      day.imsakTime = LocalTime.MIN;
      // With imsak at MIN and iftar at MAX on today's date, now is always inside the fast.
      day.iftarTime = LocalTime.MAX;
      fragment.fastingDay = day;
      LocalTime now = LocalTime.now();
      // The minutes left until 23:59. The displayed value may be one less, depending on seconds
      // and on when the minute ticks over.
      int left = 24 * 60 - 1 - now.getHour() * 60 - now.getMinute();
      // The tick broadcast has to reach a receiver the fragment registered, and idling the looper
      // delivers it.
      main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(app.getString(R.string.before_end_fast), text(R.id.txtMoreTimeTo));
      int shown = Integer.parseInt(text(R.id.txtMoreHoursValue)) * 60 + Integer.parseInt(text(R.id.txtMoreMinutesValue));
      assertTrue(shown == left || shown == left - 1);

      day.date = LocalDate.now().plusDays(1);
      // With tomorrow's date the fast has not begun, so the countdown runs to imsak. The extra 30
      // seconds keeps the display at 02:30 even if a few seconds pass before the update.
      day.imsakTime = LocalTime.now().plusMinutes(150).plusSeconds(30);
      fragment.updateFastingCountdown();
      assertEquals(app.getString(R.string.before_begin_fast), text(R.id.txtMoreTimeTo));
      assertEquals("02", text(R.id.txtMoreHoursValue));
      assertEquals("30", text(R.id.txtMoreMinutesValue));
   }

   @Test
   public void withoutSunriseAStoredDayWithoutTimesLeavesTheTimesUnset() {
      CalculationSettings pole = new CalculationSettings();
      // At latitude 90 the calculation gives no sunrise. A fresh Day carries no stored times, so
      // imsak and suhoor must stay null.
      pole.setLatitude(90);
      pole.setLongitude(0);
      AlarmState none = fragment.viewModel.prayer.calculator.computeAlarms(pole, new Day(), true,
            fragment.viewModel.prayer.preferences);
      assertNull(none.imsakTime);
      assertNull(none.suhoorTime);
   }

   LocalDate pick(LocalDate allowedFrom, LocalDate allowedTo, LocalDate picked) throws Exception {
      main.findViewById(R.id.btnRamDateModify).performClick();
      DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
      DatePicker picker = dialog.getDatePicker();
      ZoneId zone = ZoneId.systemDefault();
      // The picker's limits are epoch milliseconds, so they are converted to dates in the default
      // zone before being compared.
      assertEquals(allowedFrom, Instant.ofEpochMilli(picker.getMinDate()).atZone(zone).toLocalDate());
      assertEquals(allowedTo, Instant.ofEpochMilli(picker.getMaxDate()).atZone(zone).toLocalDate());
      // DatePicker months count from 0, hence the minus one.
      picker.updateDate(picked.getYear(), picked.getMonthValue() - 1, picked.getDayOfMonth());
      dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
      settle();
      return picked;
   }

   @Test
   public void aPickedDateMovesTheStartBeforeRamadanAndTheEndDuringIt() throws Exception {
      TimeZone zone = TimeZone.getDefault();
      // The test runs in a zone away from UTC so that errors in the conversion between epoch
      // milliseconds and local dates show up.
      TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
      try {
         MonthSettings month = new MonthSettings();
         LocalDate start = LocalDate.now().plusDays(10);
         month.setStartDate(start);
         month.setEndDate(start.plusDays(29));
         fragment.viewModel.prayer.monthSettingsData.j(month);
         // Before the month begins, the picker changes the start and allows four days either side
         // of it. Picking start + 2 must be stored as the month's begin.
         pick(start.minusDays(4), start.plusDays(4), start.plusDays(2));
         assertEquals(start.plusDays(2), KCDatabase.getInstance(app).getCompassDao().getCurrentMonth().begin);

         month.setStartDate(LocalDate.now().minusDays(3));
         // Once the month has begun, the picker changes the end and allows only the end itself or
         // the day after it. With a start 3 days ago and an end at start + 28, picking end + 1
         // makes a 30-day month.
         LocalDate end = month.startDate.plusDays(28);
         month.setEndDate(end);
         fragment.viewModel.prayer.monthSettingsData.j(month);
         pick(end, end.plusDays(1), end.plusDays(1));
         assertEquals(end.plusDays(1), KCDatabase.getInstance(app).getCompassDao().getCurrentMonth().end);
      } finally {
         TimeZone.setDefault(zone);
      }
   }
}
