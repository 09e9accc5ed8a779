package app.prayer;

public class LocationRecord {

    public int id;

    public String city;

    public String region;

    public double latitude;

    public double longitude;

    /**
     * PrayerModel reads altitude as the saved latitude and offset as the saved longitude.
     */
    public double altitude;

    public double offset;

    public double magneticDeclination;

    public boolean current;

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

}
