/*
 * Checks day storage. A PrayerRepository save is written on KCDatabase's background executor, a
 * second save updates the same row, and the row is read back after the database singleton is
 * dropped, as a new process would find it. It also checks that a pre-existing file whose
 * islamicmonth table has a different schema is refused, and that Converters pass null through
 * unchanged.
 */
package app.prayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import app.calc.AdhanSound;
import app.model.AlarmState;
import net.zenvilio.kaabacompass.data.KCDatabase;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
   private final Context context = RuntimeEnvironment.getApplication();

   @Before
   public void newProcess() {
      // Clears the singleton so each test opens the database afresh, as a new process would.
      KCDatabase.instance = null;
   }

   /**
    * Polls every 10 ms until the executor's completed count reaches its task count. It then idles
    * the main looper so that results posted there are delivered.
    */
   private static void settle() throws InterruptedException {
      ThreadPoolExecutor executor = (ThreadPoolExecutor) KCDatabase.databaseExecutor;
      while (executor.getCompletedTaskCount() < executor.getTaskCount())
         Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
   }

   @Test
   public void savedDayIsUpdatedInPlaceAndReadBackAfterReopening() throws Exception {
      PrayerRepository repository = new PrayerRepository(context);
      AlarmState state = new AlarmState();
      state.date = LocalDate.of(2026, 2, 20);
      state.imsakTime = LocalTime.of(5, 10);
      state.iftarTime = LocalTime.of(18, 40);
      state.suhoorSound = AdhanSound.ADHAN;
      state.iftarSound = AdhanSound.RINGTONE;
      state.isFasted = true;
      repository.saveDayInfo(state);
      settle();
      assertEquals(LocalTime.of(18, 40), repository.dayData.d().iftarTime);

      state.iftarTime = LocalTime.of(18, 41);
      repository.saveDayInfo(state);
      settle();

      // Dropping the instance makes getCurrentDay open the file again, so the values below come
      // from disk. A count of one row in day shows that the second save replaced the first rather
      // than adding a row.
      KCDatabase.instance = null;
      Day day = PrayerRepository.getCurrentDay(context);
      assertEquals(1, DatabaseUtils.queryNumEntries(KCDatabase.instance.sqlite, "day"));
      assertEquals(LocalDate.of(2026, 2, 20), day.date);
      assertEquals(LocalTime.of(5, 10), day.imsakTime);
      assertEquals(LocalTime.of(18, 41), day.iftarTime);
      assertEquals(AdhanSound.ADHAN, day.suhoorAlarm);
      // The state was given no imsak sound, so the stored day reads it back as null.
      assertNull(day.imsakAlarm);
      assertEquals(AdhanSound.RINGTONE, day.iftarAlarm);
      assertTrue(day.isFasted && day.isCurrent);
   }

   @Test
   public void existingDatabaseWithAWrongTableIsRefused() {
      File file = context.getDatabasePath("KCDatabase");
      file.getParentFile().mkdirs();
      SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
      // A table with the app's table name but a different schema, stored at version 1.
      db.execSQL("CREATE TABLE islamicmonth (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + " is_current INTEGER NOT NULL, `index` INTEGER NOT NULL, begin INTEGER)");
      db.setVersion(1);
      db.close();

      IllegalStateException e = assertThrows(IllegalStateException.class, () -> KCDatabase.getInstance(context));
      assertTrue(e.getMessage(), e.getMessage().contains("islamicmonth(") && e.getMessage().contains("Found"));
      // The failed open leaves no instance behind.
      assertNull(KCDatabase.instance);
   }

   @Test
   public void convertersKeepNull() {
      assertNull(Converters.fromDate(null));
      assertNull(Converters.toDate(null));
      assertNull(Converters.fromTime(null));
      assertNull(Converters.toTime(null));
      assertNull(Converters.fromSound(null));
      assertNull(Converters.toSound(null));
   }
}
