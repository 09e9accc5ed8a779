/*
 * Turns rotation-vector sensor readings into a heading in degrees and a tilt flag, and forwards
 * heading and accuracy changes to every added listener. The constructor looks up the sensor, and
 * register and unregister switch delivery on and off; isActive keeps repeated calls from doing
 * anything twice. Each reading rebuilds a rotation matrix, extracts the orientation, and stores
 * azimuth and isTilted before listeners are notified.
 */
package app.calc;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public class CompassSensor implements SensorEventListener {
    public SensorManager sensorManager;
    public Sensor rotationSensor;
    public float azimuth = 0f;
    public boolean isTilted = false;
    public boolean isActive = false;
    public List<SensorListener> listeners = new ArrayList<>();

    public CompassSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        }
    }

    public boolean hasSensor() {
        // This is false when either the sensor service or a rotation vector sensor is absent.
        // register passes sensorManager and rotationSensor as they stand, so this check comes
        // before it.
        return rotationSensor != null;
    }

    public void addListener(SensorListener listener) {
        listeners.add(listener);
    }

    public void register() {
        // isActive takes registerListener's result, so a failed registration leaves it false and a
        // later call tries again.
        if (!isActive)
            isActive = sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void unregister() {
        if (isActive) {
            sensorManager.unregisterListener(this);
            isActive = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        for (SensorListener sensorListener : listeners) {
            sensorListener.onAccuracyChanged(accuracy);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // New arrays are made for each event, so readings never share buffers.
        float[] rotationMatrix = new float[9];
        float[] orientation = new float[3];

        // Get Rotation Matrix
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);

        // Extract Orientation (Azimuth, Pitch, Roll)
        SensorManager.getOrientation(rotationMatrix, orientation);

        // Check for Tilt
        // If tilting forward/back (Pitch) or side/side (Roll) > 25 degrees
        // orientation[1] = pitch, orientation[2] = roll
        isTilted = (Math.toDegrees(orientation[1]) > 25.0 || Math.toDegrees(orientation[1]) < -25.0);
        // Roll is checked only when pitch is within ±25°, so either axis alone is enough; for
        // example, pitch 10° and roll -30° give tilted.
        if (!isTilted) {
            isTilted = (Math.toDegrees(orientation[2]) > 25.0 || Math.toDegrees(orientation[2]) < -25.0);
        }

        // Update Azimuth
        azimuth = (float) Math.toDegrees(orientation[0]);

        for (SensorListener sensorListener : listeners) {
            sensorListener.onHeadingChanged(azimuth);
        }
    }
}
