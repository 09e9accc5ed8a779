/*
 * Checks how CompassFragment turns its north and qibla arrows. Rotation-vector events are sent
 * through the shadow SensorManager and a location is pushed through the fragment's view model.
 * Each check reads the final state of an arrow's rotate animation and the drawable resource it
 * shows. A sensor, when used, must be registered before the activity is built so the fragment can
 * find it at setup. Without one, the test relies on the align button instead.
 */
package app.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ImageView;

import net.zenvilio.kaaabacompass.R;
import net.zenvilio.kaabacompass.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import app.model.CalculationSettings;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {
   /**
    * These fields are set by start, which each test calls first.
    */
   ActivityController<MainActivity> controller;
   CompassFragment fragment;
   Sensor sensor;

   void start(boolean withSensor) {
      if (withSensor) {
         // The sensor is added before the activity is built so the fragment finds it during setup.
         sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
         sensors().addSensor(sensor);
      }
      controller = Robolectric.buildActivity(MainActivity.class).setup();
      fragment = (CompassFragment) controller.get().getFragmentManager().findFragmentById(R.id.compassContainer);
      shadowOf(Looper.getMainLooper()).idle();
   }

   ShadowSensorManager sensors() {
      return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()
            .getSystemService(SensorManager.class));
   }

   void publishLocation(float bearing) {
      CalculationSettings settings = new CalculationSettings();
      settings.setLatitude(48.85);
      settings.setLongitude(2.35);
      settings.setQiblaDirection(bearing);
      // The main looper is idled after the value is set so observers receive it before the next
      // step.
      fragment.viewModel.getLocation().j(settings);
      shadowOf(Looper.getMainLooper()).idle();
   }

   /** A rotation-vector event for a heading and a forward tilt, in degrees. */
   void turn(double heading, double pitch) {
      // Builds a quaternion for a rotation of −heading about the vertical axis followed by −pitch
      // about the x axis, using half angles, in x, y, z, w order. Heading 30 with pitch 0 gives
      // about (0, 0, −0.259, 0.966).
      double h = Math.toRadians(-heading) / 2, p = Math.toRadians(-pitch) / 2;
      float[] q = {(float) (Math.cos(h) * Math.sin(p)), (float) (Math.sin(h) * Math.sin(p)),
            (float) (Math.sin(h) * Math.cos(p)), (float) (Math.cos(h) * Math.cos(p))};
      sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(q)
            .setTimestamp(1).build());
   }

   void accuracy(int value) {
      // Calls the fragment's sensor helper directly instead of waiting for the sensor to report
      // accuracy.
      fragment.sensorHelper.onAccuracyChanged(sensor, value);
   }

   /** The angle an arrow's animation leaves it at. */
   static float angle(View view) {
      Transformation t = new Transformation();
      // Sampling at 0 and then at 100 000 ms starts the animation and moves past its end, so the
      // transformation holds the final angle. A view with no animation would throw here.
      view.getAnimation().getTransformation(0, t);
      view.getAnimation().getTransformation(100_000, t);
      float[] m = new float[9];
      t.getMatrix().getValues(m);
      // For a pure rotation matrix, skew Y is the sine and scale X is the cosine, so atan2 returns
      // the angle in (−180, 180], rounded to whole degrees.
      return Math.round(Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])));
   }

   static int image(ImageView view) {
      // Returns the resource id that Robolectric recorded for the drawable.
      return shadowOf(view.getDrawable()).getCreatedFromResId();
   }

   @Test
   public void arrowsFollowTheHeadingOnceTheLocationIsKnown() {
      start(true);
      // Until a location is known, the prompt joins the two strings with a newline.
      assertEquals(fragment.B(R.string.notinitLocation) + "\n" + fragment.B(R.string.notinitLocationAction),
            fragment.binding.txtToNorth.getText().toString());

      publishLocation(120);
      accuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
      turn(30, 0);

      assertEquals(-30, angle(fragment.binding.imgNorthArrow), 0);
      // The qibla arrow shows the bearing minus the heading: 120 − 30 = 90.
      assertEquals(90, angle(fragment.binding.imgQiblaArrow), 0);
      assertEquals(R.drawable.ic_arrowqibla, image(fragment.binding.imgQiblaArrow));
      assertEquals(R.drawable.ic_cal, image(fragment.binding.imgAccuracy));
      assertEquals(View.INVISIBLE, fragment.binding.txtToNorth.getVisibility());
   }

   @Test
   public void tiltShowsTheWarningAndLevelRestoresTheAccuracy() {
      start(true);
      publishLocation(120);
      accuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
      turn(30, 0);
      // A 40° forward tilt counts as not level.
      turn(80, 40);

      assertEquals(View.VISIBLE, fragment.binding.txtToNorthWarning.getVisibility());
      assertEquals(fragment.B(R.string.puthorizontally), fragment.binding.txtToNorthWarning.getText().toString());
      assertEquals(R.drawable.ic_north, image(fragment.binding.imgNorthArrow));
      assertEquals(R.drawable.ic_uncal, image(fragment.binding.imgAccuracy));
      // The north arrow keeps −30 from the last level reading, so tilted readings do not move it.
      assertEquals(-30, angle(fragment.binding.imgNorthArrow), 0);

      turn(-45, 0);
      assertEquals(View.INVISIBLE, fragment.binding.txtToNorthWarning.getVisibility());
      assertEquals(R.drawable.ic_cal, image(fragment.binding.imgAccuracy));
      assertEquals(45, angle(fragment.binding.imgNorthArrow), 0);
      // Back level at −45, the north arrow shows 45 and the qibla arrow shows 120 + 45 = 165.
      assertEquals(165, angle(fragment.binding.imgQiblaArrow), 0);
   }

   @Test
   public void withoutSensorTheAlignButtonTurnsTheQiblaArrow() {
      start(false);
      publishLocation(120);
      assertEquals(View.INVISIBLE, fragment.binding.imgAccuracy.getVisibility());
      assertEquals(fragment.B(R.string.toNorthinstruct), fragment.binding.txtToNorth.getText().toString());
      // Without a sensor, the qibla arrow is not animated until the user aligns the phone.
      assertNull(fragment.binding.imgQiblaArrow.getAnimation());

      fragment.binding.btnToNorth.performClick();
      assertEquals(View.INVISIBLE, fragment.binding.btnToNorth.getVisibility());
      // After alignment the arrow shows the raw bearing, 120.
      assertEquals(120, angle(fragment.binding.imgQiblaArrow), 0);
      assertEquals(R.drawable.ic_arrownorth, image(fragment.binding.imgNorthArrow));

      fragment.binding.imgQiblaArrow.clearAnimation();
      // The animation is cleared first, so the 120 read after pause and resume must come from the
      // fragment applying it again.
      controller.pause().resume();
      assertEquals(120, angle(fragment.binding.imgQiblaArrow), 0);
   }
}
