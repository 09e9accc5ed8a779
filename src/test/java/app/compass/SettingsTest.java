/*
 * Checks the fasting settings screen. Tests open it from MainActivity after a known location is
 * set, change preferences through the fragment, then check the summaries shown, the stored
 * preference strings, and whether the prayer model recomputed its times. open resets the database,
 * delivers a GPS reading, waits until the compass view model has a location, clicks the settings
 * button and builds the started FastSettingsActivity from the recorded intent. Each test calls
 * open first.
 */
package app.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;

import app.compass.model.CompassViewModel;
import app.model.AlarmState;
import app.prayer.PrayerModel;

import java.time.LocalTime;

import net.zenvilio.kaaabacompass.R;
import net.zenvilio.kaabacompass.FastSettingsActivity;
import net.zenvilio.kaabacompass.Launcher;
import net.zenvilio.kaabacompass.MainActivity;
import net.zenvilio.kaabacompass.data.KCDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
   FastingSettingsFragment fragment;

   /** Starts the app at a known place, clicks the settings button and runs the started screen. */
   void open() throws Exception {
      KCDatabase.instance = null;
      // Both fine and coarse permissions are granted before launch so the app can start locating
      // at creation.
      LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
      shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
      Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      Launcher.settle();
      Location location = new Location(LocationManager.GPS_PROVIDER);
      location.setLatitude(21.42);
      location.setLongitude(39.83);
      // The reading is stamped with the current time.
      location.setTime(System.currentTimeMillis());
      shadowOf(manager).simulateLocation(location);
      // Settles up to 20 times until the compass view model reports a location, so the settings
      // screen opens with computed times.
      for (int i = 0; i < 20 && !new b.o.u(main).a(CompassViewModel.class).getLocation().d().hasLocation(); i++)
         Launcher.settle();
      main.findViewById(R.id.btnFastingSettings).performClick();
      // Robolectric records the started activity without running it, so the intent is checked and
      // then used to build the screen by hand.
      Intent intent = shadowOf(main).getNextStartedActivity();
      assertEquals(FastSettingsActivity.class.getName(), intent.getComponent().getClassName());
      Activity screen = Robolectric.buildActivity(FastSettingsActivity.class, intent).setup().get();
      Launcher.settle();
      fragment = (FastingSettingsFragment) screen.getFragmentManager().findFragmentById(android.R.id.content);
   }

   PrayerModel model() {
      return fragment.viewModel.prayer;
   }

   SharedPreferences prefs() {
      // Returns the SharedPreferences the fragment stores its values in. The tests read stored
      // strings from them.
      return fragment.X.b();
   }

   String summary(String key) {
      return fragment.e(key).getSummary().toString();
   }

   @Test
   public void imsakMarginOfTenIsShownStoredAndMovesImsakEarlier() throws Exception {
      open();
      LocalTime before = model().prayerTimesData.d().imsakTime;
      // The imsak-margin row is expected at position 1 of the fragment's list, with its title in
      // child 0 and its summary in child 1.
      ViewGroup row = (ViewGroup) fragment.list.getChildAt(1);
      assertEquals(fragment.getString(R.string.pref_imsak_margin), ((TextView) row.getChildAt(0)).getText());
      row.performClick();
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      ((EditText) shadowOf(dialog).getView()).setText("10");
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      Launcher.settle();

      assertEquals("10" + fragment.getString(R.string.before_fajr_summary),
            ((TextView) row.getChildAt(1)).getText().toString());
      assertEquals("10", prefs().getString("imsak_margin", null));
      // A margin of 10 must move imsak exactly 10 minutes earlier than the value computed before
      // the change.
      assertEquals(before.minusMinutes(10), model().prayerTimesData.d().imsakTime);
   }

   @Test
   public void summariesShowNotSetForEmptyAndTheNumberOrTheTextOtherwise() throws Exception {
      open();
      // Suhoor's default is 30 minutes.
      assertEquals("30" + fragment.getString(R.string.before_imsak_summary), summary("suhoor_margin"));
      EditTextPreference iftar = (EditTextPreference) fragment.e("iftar_margin");
      iftar.change("");
      assertEquals(fragment.getString(R.string.not_set), summary("iftar_margin"));
      // A numeric value is shown as a number, so "007" shows as 7. Non-numeric text such as "abc"
      // is shown as typed, and an empty value shows not_set.
      iftar.change("007");
      assertEquals("7" + fragment.getString(R.string.after_maghrib_summary), summary("iftar_margin"));
      iftar.change("abc");
      assertEquals("abc" + fragment.getString(R.string.after_maghrib_summary), summary("iftar_margin"));
   }

   @Test
   public void adhanTypeIsStoredWithoutRecomputingButTheMethodRecomputes() throws Exception {
      open();
      AlarmState shown = model().prayerTimesData.d();
      ((ListPreference) fragment.e("adhan_type")).change("shia");
      Launcher.settle();
      assertEquals("shia", prefs().getString("adhan_type", null));
      // assertSame requires the very same AlarmState object, proving that changing the adhan type
      // does not recompute the times.
      assertSame(shown, model().prayerTimesData.d());

      ((ListPreference) fragment.e("compute_method")).change("isna");
      Launcher.settle();
      // Changing the calculation method must produce a new imsak time.
      assertNotEquals(shown.imsakTime, model().prayerTimesData.d().imsakTime);
   }
}
