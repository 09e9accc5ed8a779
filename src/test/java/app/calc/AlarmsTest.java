/*
 * Robolectric tests of the fasting alarm path, from stored data to sound. Each test writes a Day
 * and a location with store, triggers a slot by sending what PrayerAlarmScheduler's cancel method
 * returns, then polls the main looper with await until a player, notifications or scheduled alarms
 * appear. Slots 0, 1 and 2 are suhoor, imsak and iftar, the ALARM_TARGET keys of alarms(). The
 * statics AlarmReceiver.player and KCDatabase.instance outlive a single test, so setUp clears
 * them.
 */
package app.calc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import app.model.AlarmState;
import app.prayer.*;

import java.time.*;
import java.util.*;
import java.util.function.BooleanSupplier;

import net.zenvilio.kaaabacompass.R;
import net.zenvilio.kaabacompass.control.AlarmReceiver;
import net.zenvilio.kaabacompass.data.KCDatabase;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
   Application app;
   PrayerRepository repo;

   @Before
   public void setUp() {
      app = RuntimeEnvironment.getApplication();
      KCDatabase.instance = null;
      AlarmReceiver.player = null;
      // Longer than the 60 s stop: Robolectric doubles a looping player's events at each loop.
      ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120_000, 0));
      repo = new PrayerRepository(app);
   }

   /**
    * Writes today's current Day with imsak at 04:00, iftar at 19:00 and one sound for all three
    * alarms, plus a current location at 21.42, 39.83. run() is called directly, so both inserts
    * finish before store returns.
    */
   void store(boolean fasted, AdhanSound sound) {
      Day day = new Day();
      day.isCurrent = true;
      day.isFasted = fasted;
      day.date = LocalDate.now();
      day.imsakTime = LocalTime.of(4, 0);
      day.iftarTime = LocalTime.of(19, 0);
      day.suhoorAlarm = day.imsakAlarm = day.iftarAlarm = sound;
      new DayInsertTask(repo, day).run();
      LocationRecord place = new LocationRecord();
      place.current = true;
      place.latitude = 21.42;
      place.longitude = 39.83;
      new LocationInsertTask(repo, place).run();
   }

   static void await(BooleanSupplier done) throws InterruptedException {
      // Runs at most 100 rounds of idling the main looper and sleeping 30 ms, about 3 s. On
      // timeout it returns without failing, leaving the assertions that follow to fail.
      for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
         shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(30);
      }
      // A last idle runs any work posted during the round that met the condition.
      shadowOf(Looper.getMainLooper()).idle();
   }

   static void settle() throws InterruptedException {
      // A condition that is never true waits the full 100 rounds, for steps with nothing specific
      // to wait on.
      await(() -> false);
   }

   /** The alarm time of each slot (seconds), by ALARM_TARGET. */
   Map<Integer, Long> alarms() {
      Map<Integer, Long> times = new TreeMap<>();
      for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms())
         times.put(shadowOf(alarm.operation).getSavedIntent().getIntExtra("ALARM_TARGET", -1), alarm.triggerAtTime / 1000);
      return times;
   }

   static long at(LocalDate date, LocalTime time) {
      // Seconds and nanos are zeroed before the zone conversion, so 19:00:45 counts as 19:00:00.
      return date.atTime(time.withSecond(0).withNano(0)).atZone(ZoneId.systemDefault()).toEpochSecond();
   }

   void fire(int slot, AdhanSound iftarSound) throws Exception {
      PrayerAlarmScheduler scheduler = new PrayerAlarmScheduler(app);
      (slot == 0 ? scheduler.cancelSuhoorAlarm() : slot == 1 ? scheduler.cancelImsakAlarm() : scheduler.cancelIftarAlarm(iftarSound)).send();
   }

   List<Notification> notifications() {
      return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
   }

   int playing() throws InterruptedException {
      await(() -> AlarmReceiver.player != null);
      // 0 means no player appeared within the wait.
      return AlarmReceiver.player == null ? 0 : shadowOf(AlarmReceiver.player).getSourceResId();
   }

   @Test
   public void fastedDaySchedulesItsAlarmsAtTheComputedTimes() throws Exception {
      store(true, AdhanSound.RINGTONE);
      PrayerModel model = new PrayerModel(app);
      await(() -> model.prayerTimesData.d() != null && model.prayerTimesData.d().iftarTime != null && !alarms().isEmpty());
      AlarmState state = model.prayerTimesData.d();
      assertEquals(state.imsakTime.minusMinutes(30), state.suhoorTime);
      Map<Integer, Long> expected = new TreeMap<>();
      LocalTime[] times = {state.suhoorTime, state.imsakTime, state.iftarTime};
      // Only slots whose time is still ahead are expected: in a run at 10:00, suhoor and imsak
      // have passed and only slot 2 remains.
      for (int slot = 0; slot < 3; slot++)
         if (at(state.date, times[slot]) * 1000 > System.currentTimeMillis())
            expected.put(slot, at(state.date, times[slot]));
      assertEquals(expected, alarms());
   }

   @Test
   public void ringtoneSlotPostsTheNotificationAndLoopsTheRingtoneForAMinute() throws Exception {
      store(true, AdhanSound.RINGTONE);
      fire(0, null);
      assertEquals(R.raw.ringtone, playing());
      Notification shown = notifications().get(0);
      assertEquals("KC_CHANNEL_ID", shown.getChannelId());
      assertEquals(app.getString(R.string.suhoor), shown.extras.getString(Notification.EXTRA_TITLE));
      assertTrue(AlarmReceiver.player.isLooping() && AlarmReceiver.player.isPlaying());
      // Advancing 61 s passes the one-minute stop, after which the looping player must have
      // stopped.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
      assertFalse(AlarmReceiver.player.isPlaying());
   }

   @Test
   public void adhanPlaysAshForShiaAndAsuOtherwise() throws Exception {
      store(true, AdhanSound.ADHAN);
      // commit writes synchronously, so the receiver reads the adhan_type set here; Shia selects
      // R.raw.ash and sunna selects R.raw.asu.
      app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putString("adhan_type", "Shia").commit();
      fire(1, null);
      assertEquals(R.raw.ash, playing());
      // Cleared so that playing() waits for the second player instead of returning the first.
      AlarmReceiver.player = null;
      app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putString("adhan_type", "sunna").commit();
      fire(0, null);
      assertEquals(R.raw.asu, playing());
   }

   @Test
   public void disabledSoundShowsTheNotificationSilently() throws Exception {
      store(true, AdhanSound.NONE);
      fire(0, null);
      await(() -> !notifications().isEmpty());
      assertEquals(1, notifications().size());
      assertEquals(0, playing());
   }

   @Test
   public void stopActionEndsNotificationAndSound() throws Exception {
      store(true, AdhanSound.RINGTONE);
      fire(1, null);
      playing();
      android.media.MediaPlayer player = AlarmReceiver.player;
      // The notification's first action stops the alarm; settle waits because there is no single
      // condition to poll.
      notifications().get(0).actions[0].actionIntent.send();
      settle();
      assertTrue(notifications().isEmpty());
      assertFalse(player.isPlaying());
      assertNull(AlarmReceiver.player);
   }

   Day nextDay() throws InterruptedException {
      LocalDate tomorrow = LocalDate.now().plusDays(1);
      // Waits for the iftar handler's two effects: the current Day has moved to tomorrow and slot
      // 2 is scheduled.
      await(() -> tomorrow.equals(PrayerRepository.getCurrentDay(app).date) && alarms().containsKey(2));
      Day day = PrayerRepository.getCurrentDay(app);
      assertEquals(tomorrow, day.date);
      return day;
   }

   @Test
   public void iftarPreparesAndSchedulesTheNextDay() throws Exception {
      store(true, AdhanSound.RINGTONE);
      IslamicMonth ramadan = new IslamicMonth();
      ramadan.isCurrent = true;
      ramadan.index = 9;
      // A Ramadan running from today to tomorrow puts the prepared next day inside it, hence
      // isFasted.
      ramadan.begin = LocalDate.now();
      ramadan.end = LocalDate.now().plusDays(1);
      new IslamicMonthInsertTask(repo, ramadan).run();
      fire(2, AdhanSound.RINGTONE);
      Day day = nextDay();
      assertTrue(day.isFasted);
      List<String> times = new PrayerCalculator().getDatePrayerTimes(day.date, 21.42, 39.83);
      // Index 0 (fajr) must equal imsak and index 5 (maghrib) must equal iftar, for the default
      // method and the stored place.
      assertEquals(LocalTime.parse(times.get(0)), day.imsakTime);
      assertEquals(LocalTime.parse(times.get(5)), day.iftarTime);
      Map<Integer, Long> expected = new TreeMap<>(Map.of(0, at(day.date, day.imsakTime.minusMinutes(30)),
            1, at(day.date, day.imsakTime), 2, at(day.date, day.iftarTime)));
      assertEquals(expected, alarms());
      assertEquals(R.raw.ringtone, playing());
   }

   @Test
   public void disabledIftarRingsNothingButPreparesTheNextDay() throws Exception {
      store(true, AdhanSound.NONE);
      // No month is stored, so the next day is not fasted and only its iftar slot is scheduled;
      // NONE leaves no sound and no notification.
      fire(2, AdhanSound.NONE);
      Day day = nextDay();
      assertFalse(day.isFasted);
      assertEquals(Set.of(2), alarms().keySet());
      assertTrue(notifications().isEmpty());
      assertEquals(0, playing());
   }

   @Test
   public void dayNotFastedRingsNothing() throws Exception {
      store(false, AdhanSound.RINGTONE);
      // A day that is not fasted gets neither sound nor notification, even with RINGTONE chosen.
      fire(0, null);
      assertEquals(0, playing());
      assertTrue(notifications().isEmpty());
   }
}
