/*
 * Drives the app's location flow end to end under Robolectric: a simulated GPS reading reaches the
 * location finder service, which broadcasts a result, stores a location row with its qibla bearing
 * and publishes it to the compass view model. The helpers share one application and one location
 * manager. Every step goes through settle, which pumps the main looper, runs any queued service
 * starts and waits for the database executor, so that broadcasts, rows and view-model values can
 * be read back. Each test controls the permission and the GPS provider before the activity is
 * created.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import app.compass.model.CompassViewModel;
import app.prayer.LocationRecord;
import net.zenvilio.kaaabacompass.R;
import net.zenvilio.kaabacompass.MainActivity;
import net.zenvilio.kaabacompass.data.KCDatabase;
import net.zenvilio.kaabacompass.data.LocationFinderService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
   /**
    * The location manager's shadow feeds simulated GPS readings to whatever listener the finder
    * service has registered.
    */
   private final Application app = RuntimeEnvironment.getApplication();
   private final LocationManager locations = app.getSystemService(LocationManager.class);
   private MainActivity activity;

   @Before
   public void newProcess() {
      // A static field outlives each test's application, so clearing it keeps a database from an
      // earlier test in the same JVM from being reused.
      KCDatabase.instance = null;
   }

   /** Runs the looper, the started services and the background threads until quiet. */
   private void settle() throws InterruptedException {
      // Ten rounds are needed because one kind of work can trigger another: a looper task can
      // start the service, the service can queue database work, and that work can post back to the
      // looper.
      for (int i = 0; i < 10; i++) {
         shadowOf(Looper.getMainLooper()).idle();
         Intent service;
         // Robolectric only records started services, so each queued intent is run here by
         // building the service and calling create and startCommand with flags 0 and start id 1.
         while ((service = shadowOf(app).getNextStartedService()) != null)
            Robolectric.buildService(LocationFinderService.class, service).create().startCommand(0, 1);
         // The cast requires that the executor be a ThreadPoolExecutor. The loop waits until every
         // submitted task has completed.
         ThreadPoolExecutor database = (ThreadPoolExecutor) KCDatabase.databaseExecutor;
         while (database.getCompletedTaskCount() < database.getTaskCount())
            Thread.sleep(10);
         Thread.sleep(30);
      }
   }

   private void start(boolean granted, boolean gps) throws InterruptedException {
      if (granted)
         shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
      shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
      // The network provider stays off, so the GPS provider is the only source of a reading.
      shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
      // setup takes the activity through create, start and resume, so the finder service started
      // at launch is already queued when settle runs.
      activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      settle();
   }

   /** The device's fix; the finder started at creation, or by locate, receives it. */
   private void fix(boolean locate, double latitude, double longitude) throws InterruptedException {
      // Clicking locate restarts the finder. The settle after it runs that start so a listener is
      // registered before the reading is sent.
      if (locate)
         shadowOf(activity).clickMenuItem(R.id.locate);
      settle();
      Location location = new Location(LocationManager.GPS_PROVIDER);
      location.setLatitude(latitude);
      location.setLongitude(longitude);
      // Counting the earlier broadcasts lets the loop tell when a new result arrives, even when an
      // earlier test step already produced some.
      int before = results().size();
      shadowOf(locations).simulateLocation(location);
      // Polls for up to 200 × 25 ms, about five seconds. If no result arrives, the loop just ends
      // and the assertions that follow report the failure.
      for (int i = 0; i < 200 && results().size() == before; i++) {
         shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(25);
      }
      settle();
   }

   private List<Intent> results() {
      List<Intent> results = new ArrayList<>();
      // getBroadcastIntents holds every intent sent during the test in order, so index 0 is the
      // first result.
      for (Intent intent : shadowOf(app).getBroadcastIntents())
         if ("actionLocationResult".equals(intent.getAction()))
            results.add(intent);
      return results;
   }

   private LocationRecord row() {
      // Returns null when nothing has been saved; the settings test depends on that.
      return KCDatabase.getInstance(app).getCompassDao().getCurrentLocation();
   }

   private app.model.CalculationSettings shown() {
      // Returns the CalculationSettings reached through the activity's CompassViewModel
      // getLocation().
      return new b.o.u(activity).a(CompassViewModel.class).getLocation().d();
   }

   /** The saved bearing plus the declination: the true bearing. */
   private static double trueBearing(LocationRecord row) {
      // The field is evaluated at altitude 0 and the current time. For example, a saved value of
      // 118.0 with a declination of 1.2 gives 119.2.
      return row.qiblaDirection + new GeomagneticField((float) row.latitude, (float) row.longitude, 0f,
            System.currentTimeMillis()).getDeclination();
   }

   @Test
   public void fixIsSavedWithItsQiblaBearingAndShown() throws Exception {
      start(true, true);
      fix(false, 48.8566, 2.3522);
      LocationRecord row = row();
      assertEquals(48.8566, row.latitude, 1e-9);
      // The saved city is the empty string.
      assertEquals("", row.city);
      assertEquals(119.2, trueBearing(row), 0.5);
      assertTrue(shown().isKnown());
      // The view model publishes the bearing exactly as it is stored.
      assertEquals(row.qiblaDirection, shown().getAzimuth(), 1e-4);

      fix(true, 40.7128, -74.0060);
      row = row();
      assertEquals(-74.006, row.longitude, 1e-9);
      assertEquals(58.5, trueBearing(row), 0.5);
      // A reading taken through locate also updates savedLongitude.
      assertEquals(-74.006, row.savedLongitude, 1e-9);
   }

   @Test
   public void outOfRangeFixGivesNoKnownLocation() throws Exception {
      start(true, true);
      // The latitude is just above 90. The result broadcast carries 91 and 181, both outside the
      // valid ranges, along with an empty name, and the published location is not known.
      fix(false, 90.0000006, 2.3522);
      Intent result = results().get(0);
      assertEquals(91.0, result.getDoubleExtra("latitude", 0), 0);
      assertEquals(181.0, result.getDoubleExtra("longitude", 0), 0);
      assertEquals("", result.getStringExtra("locationName"));
      assertFalse(shown().isKnown());
   }

   @Test
   public void smallMoveIsIgnored() throws Exception {
      start(true, true);
      fix(false, 48.8566, 2.3522);
      // A change of 0.0001 degrees of latitude, about 11 m, leaves the row unchanged. A change of
      // 0.01 degrees, about 1.1 km, replaces it.
      fix(true, 48.8567, 2.3522);
      assertEquals(48.8566, row().latitude, 1e-9);
      fix(true, 48.8666, 2.3522);
      assertEquals(48.8666, row().latitude, 1e-9);
   }

   @Test
   public void settingsOffOpensLocationSettingsOnlyWhenAsked() throws Exception {
      start(true, false);
      // With GPS off, launching alone opens no activity. Only the locate click opens the system
      // location settings.
      assertNull(shadowOf(app).getNextStartedActivity());
      shadowOf(activity).clickMenuItem(R.id.locate);
      settle();
      assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
      assertNull(row());
   }

   @Test
   public void withoutPermissionLocateAsksAndRestartsOnceGranted() throws Exception {
      start(false, true);
      // Without permission, launching shows no dialog. The explanation dialog appears only after
      // locate is clicked.
      assertNull(ShadowAlertDialog.getLatestAlertDialog());
      shadowOf(activity).clickMenuItem(R.id.locate);
      settle();
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
            shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
      shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
      // The result arrays are empty, so the restart must come from the permission now being
      // granted, not from the arrays' contents.
      activity.onRequestPermissionsResult(1, new String[0], new int[0]);
      // Earlier settles consumed all earlier service starts, so this intent is the restart. Its
      // atStartup extra is false.
      Intent again = shadowOf(app).getNextStartedService();
      assertFalse(again.getBooleanExtra("atStartup", true));
   }
}
