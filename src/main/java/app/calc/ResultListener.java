package app.calc;

/**
 * Marker type. The tracker casts its listener to CompassViewModel.
 */
public interface ResultListener {

}
