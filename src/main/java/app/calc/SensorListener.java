package app.calc;

/// This is sensor listener.
public interface SensorListener {
    /**
     * Implementers receive each new heading as a float and accuracy as an int.
     */
    void onHeadingChanged(float heading);       // get current heading
    void onAccuracyChanged(int accuracy);       // get accuracy value
}
