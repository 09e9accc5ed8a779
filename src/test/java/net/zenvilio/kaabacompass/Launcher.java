package net.zenvilio.kaabacompass;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the app in its host, Robolectric. It does only the host's part (grants,
 * the device's location, sensor events, other installed apps) and prints what the screen shows.
 * Options are system properties: -Dgrant=true, -Dlat=.. -Dlon=.. (a device location),
 * -Dshot=target/screen.png.
 * Run: mvn -q test -Dtest=Launcher [-Dgrant=true -Dlat=48.8566 -Dlon=2.3522]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

   @Test
   public void start() throws Exception {
      Application app = ApplicationProvider.getApplicationContext();
      if (Boolean.getBoolean("grant"))
         shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
               Manifest.permission.ACCESS_COARSE_LOCATION);
      LocationManager locationManager = app.getSystemService(LocationManager.class);
      String lat = System.getProperty("lat"), lon = System.getProperty("lon");
      if (lat != null && lon != null)
         shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

      ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
      Activity activity = controller.get();
      settle();

      if (lat != null && lon != null) {
         Location location = new Location(LocationManager.GPS_PROVIDER);
         location.setLatitude(Double.parseDouble(lat));
         location.setLongitude(Double.parseDouble(lon));
         location.setTime(System.currentTimeMillis());
         shadowOf(locationManager).simulateLocation(location);
         settle();
      }

      printStartedActivities(activity);
      printTexts(activity.getWindow().getDecorView(), "");
      screenshot(activity, System.getProperty("shot", "target/screen.png"));
   }

   /** Runs the main looper and gives background threads time, until things are quiet. */
   public static void settle() throws InterruptedException {
      for (int i = 0; i < 20; i++) {
         shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(50);
      }
   }

   public static void printStartedActivities(Activity activity) {
      Intent intent;
      while ((intent = shadowOf(activity).getNextStartedActivity()) != null)
         System.out.println("started: " + intent + " extras=" + intent.getExtras());
   }

   public static void printTexts(View view, String indent) {
      if (view.getVisibility() != View.VISIBLE)
         return;
      if (view instanceof TextView) {
         String id = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : "";
         System.out.println(indent + id + ": " + ((TextView) view).getText());
      }
      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup) view;
         for (int i = 0; i < group.getChildCount(); i++)
            printTexts(group.getChildAt(i), indent);
      }
   }

   public static void screenshot(Activity activity, String path) throws Exception {
      View root = activity.getWindow().getDecorView();
      root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      int height = Math.max(root.getMeasuredHeight(), 800);
      root.layout(0, 0, 480, height);
      Bitmap bitmap = Bitmap.createBitmap(480, height, Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      File file = new File(path);
      file.getAbsoluteFile().getParentFile().mkdirs();
      try (FileOutputStream out = new FileOutputStream(file)) {
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("screenshot: " + file.getAbsolutePath());
   }
}
