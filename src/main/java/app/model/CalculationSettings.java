/*
 * Mutable holder of the current and saved position, the place names and the qibla bearing.
 * hasLocation and isKnown say whether the current values can be used.
 */
package app.model;

/**
 * The device's location, its saved copy and the qibla bearing computed for it. 500 marks a
 * coordinate that is not set.
 */
public class CalculationSettings {
    public Double latitude = 500.0;
    public Double longitude = 500.0;
    /**
     * These have no default, so they stay null until setSavedLatitude and setSavedLongitude run.
     */
    public Double savedLatitude;
    public Double savedLongitude;
    /** The qibla bearing, stored as the location's azimuth. */
    public Float qiblaDirection;
    public String locationName = "";
    public String savedLocationName = "";

    public boolean hasLocation() {
        // The 500 defaults fail the range test, so a fresh object reports no location. A pair such
        // as 21.42, 39.83 passes, and so does a bound such as 90.0.
        return latitude != null && longitude != null
                && Math.abs(latitude) <= 90.0 && Math.abs(longitude) <= 180.0;
    }

    public boolean isKnown() {
        return hasLocation() && qiblaDirection != null;
    }

    public Float getAzimuth() {
        return qiblaDirection;
    }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }

    public void setPlace(String place) { this.locationName = place; }

    public void setQiblaDirection(float qiblaDirection) { this.qiblaDirection = qiblaDirection; }

    public void setSavedLatitude(double latitude) { this.savedLatitude = latitude; }

    public void setSavedLongitude(double longitude) { this.savedLongitude = longitude; }

    public void setSavedPlace(String place) { this.savedLocationName = place; }
}
