/*
 * Plain mutable record of one place: id, city and saved name, two coordinate pairs, qibla
 * direction and a current flag.
 */
package app.prayer;

public class LocationRecord {

    public int id;

    public String city;

    public String savedLocationName;

    public double latitude;

    public double longitude;

    public double savedLatitude;

    public double savedLongitude;

    public double qiblaDirection;

    public boolean current;

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

}
