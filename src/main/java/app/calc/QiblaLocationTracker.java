/*
 * Handles location results broadcast with action "actionLocationResult". For each result it works
 * out a qibla bearing from the great-circle formula, corrected by magnetic declination, and
 * decides whether to keep the new fix. A kept fix is written into the PrayerModel's
 * CalculationSettings and inserted or updated as a LocationRecord through the database executor.
 * The last* fields follow the latest accepted fix, while the saved* fields hold the one that is
 * stored. The constructor registers the receiver, and each matching broadcast stops
 * LocationFinderService.
 */
package app.calc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.os.Build;

import app.model.CalculationSettings;
import app.prayer.PrayerModel;
import app.prayer.LocationInsertTask;
import app.prayer.LocationRecord;
import app.prayer.LocationUpdateTask;
import app.prayer.PrayerRepository;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

import net.zenvilio.kaabacompass.data.KCDatabase;
import net.zenvilio.kaabacompass.data.LocationFinderService;

public class QiblaLocationTracker {
    public Context context;
    public ResultListener listener = null;

    // Last location received
    public Double lastLatitude = 500.0;
    public Double lastLongitude = 500.0;
    public String lastLocationName = "";

    // Location kept for saving
    public Double savedLatitude = 500.0;
    public Double savedLongitude = 500.0;
    public String savedLocationName = "";
    /**
     * This picks the distance needed to replace the saved fix: 0.1° when true and 0.01° when
     * false.
     */
    public boolean highPrecision = false;

    //Broadcast receiver once a location is set
    public final BroadcastReceiver locationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {

            if (intent.getAction().equals("actionLocationResult")) {

                boolean locationChanged = false;

                // When response is false, nothing is updated, but the service is still stopped
                // below.
                if ( intent.getBooleanExtra("response", false )) {

                    String city = intent.getStringExtra("locationName");
                    // Missing extras default to 0.0.
                    Double latitude = intent.getDoubleExtra("latitude", 0.0);
                    Double longitude = intent.getDoubleExtra("longitude", 0.0);
                    Double magField = intent.getDoubleExtra("magneticDeclination", 0.0);

                    // A declination extra of exactly 500.0 means none was supplied, and it is then
                    // computed locally. A missing extra defaults to 0.0 instead, so no correction
                    // is applied.
                    Double magneticDeclination = (magField != 500.0) ? magField :
                                                calculateMagneticNorth(latitude,longitude);

                    // If a city is found, then always store it,
                    // otherwise compare with the last location received

                    Float azimuth = ((float)(Math.toDegrees(getKibleRadian(latitude,longitude)) + 360)) % 360 ;
                    azimuth = azimuth - magneticDeclination.floatValue();

                    // Without a listener, nothing is stored and only the service is stopped.
                    boolean locationRetrieved = listener != null;
                    if (locationRetrieved) {

                        boolean useLocation = false;
                        // On the very first fix only the saved values are taken. The last* fields
                        // keep 500.0 and an empty name.
                        if ((savedLatitude.equals(500.0)) || (savedLongitude.equals(500.0)))
                            useLocation = true;

                        if (useLocation) {
                            savedLatitude = latitude;
                            savedLongitude = longitude;
                            savedLocationName = city;
                        }
                        else
                            if (lastLocationName.isEmpty() && !city.isEmpty()) {
                                lastLocationName = city;
                                lastLatitude = latitude;
                                lastLongitude = longitude;
                                savedLocationName = city;
                                savedLatitude = latitude;
                                savedLongitude = longitude;
                                useLocation = true;
                            }
                            else {

                                // A fix that moves less than 0.0002° on both axes from the last
                                // one leaves useLocation false, and nothing is written.
                                if ((Math.abs(latitude-lastLatitude) >= 0.0002) ||
                                        (Math.abs(longitude-lastLongitude) >= 0.0002)) {

                                    // The location moved, compare it with the saved values
                                    double deltaLatitude = Math.abs(savedLatitude - latitude);
                                    double deltaLongitude = Math.abs(savedLongitude - longitude);

                                    // Store the location when a city name is known or when it moved
                                    // far enough from the saved location for the current precision
                                    if (!city.isEmpty() || (( highPrecision && ((deltaLatitude >= 0.1) || (deltaLongitude >= 0.1))) ||
                                            (!highPrecision && ((deltaLatitude >= 0.01) || (deltaLongitude >= 0.01)))))  {
                                        lastLocationName = city;
                                        lastLatitude = latitude;
                                        lastLongitude = longitude;
                                        savedLocationName = city;
                                        savedLatitude = latitude;
                                        savedLongitude = longitude;
                                        useLocation = true;
                                    }
                                    else {
                                        lastLatitude = latitude;
                                        lastLongitude = longitude;
                                        useLocation = true;
                                    }
                                }
                            }


                        if (useLocation) {
                            // The listener must be a PrayerModel. Any other type throws
                            // ClassCastException here.
                            CalculationSettings coordinates = ((PrayerModel) listener).coordinatesData.d();

                            // When no settings object is available, the fix is neither applied nor
                            // saved.
                            if (coordinates != null) {

                                coordinates.latitude = latitude;
                                if (coordinates.savedLatitude == null)
                                    coordinates.savedLatitude = latitude;
                                if (coordinates.longitude != null)
                                    locationChanged = latitude.doubleValue() != coordinates.longitude.doubleValue();
                                coordinates.longitude = longitude;
                                if (coordinates.savedLongitude == null)
                                    coordinates.savedLongitude = longitude;
                                if (coordinates.latitude != null)
                                    locationChanged = coordinates.latitude.doubleValue() != coordinates.longitude.doubleValue();
                                coordinates.qiblaDirection = azimuth;
                                coordinates.locationName = city;
                                QiblaLocationTracker tracker = ((PrayerModel) listener).locationTracker;
                                // The saved values are taken from the tracker held by the
                                // PrayerModel, and they replace any set at 412 and 417.
                                coordinates.savedLatitude = tracker.savedLatitude;
                                coordinates.savedLongitude = tracker.savedLongitude;
                                coordinates.savedLocationName = tracker.savedLocationName;


                                // Save/Update the location into the database
                                PrayerRepository pRepository = ((PrayerModel) listener).repository;
                                LocationRecord location = pRepository.locationData.d();

                                // The original location has been deleted from the database
                                boolean newLocation = (location == null);
                                // When no record exists, a new one marked current is inserted;
                                // otherwise the existing one is updated. In both cases the task is
                                // handed to databaseExecutor rather than run inside onReceive.
                                if (newLocation) {
                                    location = new LocationRecord();
                                    location.current = true;
                                }
                                location.latitude = coordinates.latitude;
                                location.longitude = coordinates.longitude;
                                location.city = coordinates.locationName;
                                location.qiblaDirection = coordinates.qiblaDirection.floatValue();
                                location.savedLatitude = coordinates.savedLatitude;
                                location.savedLongitude = coordinates.savedLongitude;
                                location.savedLocationName = coordinates.savedLocationName;
                                if (newLocation) KCDatabase.databaseExecutor.execute(
                                        new LocationInsertTask(pRepository, location));
                                else
                                    KCDatabase.databaseExecutor.execute(
                                            new LocationUpdateTask(pRepository, location));
                            }
                        }
                    }
                }
                // Stop the tracking after a successful tracking
                Intent i = new Intent(context, LocationFinderService.class);
                // This runs after every matching broadcast, whether or not the response was
                // positive or the fix was used.
                context.stopService(i);
            }
        }
    };

    /**
     * From API 33, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching the
     * receiver. Older versions use the two-argument form.
     */
    public QiblaLocationTracker(Context context) {

        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction("actionLocationResult");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(locationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(locationReceiver, filter);
        }
    }

    /**
     * The Location only carries the coordinates; its altitude is never set and stays 0. The
     * declination uses the current time and is rounded HALF_UP to 6 decimal places.
     */
    private Double calculateMagneticNorth(Double latitude, Double longitude) {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        //Magnetic north to true north
        GeomagneticField geomagneticField = new GeomagneticField(
                (float) location.getLatitude(), (float) location.getLongitude(),
                (float) location.getAltitude(),
                Calendar.getInstance().getTimeInMillis());

        return new BigDecimal(geomagneticField.getDeclination()).setScale(6, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Gives the initial great-circle bearing from the current point to the Kaaba, in radians from
     * -π to π, clockwise from true north. For example, at longitude 39.82619 on the equator, the
     * longitude difference is 0 and atan2(0, sin φ2) gives 0, which is due north.
     */
    private double getKibleRadian(double currentLatitude, double currentLongitude) {

        double qiblaAngle;
        double currentLatitudeRad, qiblaLatitudeRad, longitudeDifRad;

        // Coordinates of the Kaaba
        double qiblaLatitude = 21.42251;
        // Both values are in degrees and are converted to radians below.
        double qiblaLongitude = 39.82619;

        currentLatitudeRad = Math.toRadians(currentLatitude);
        qiblaLatitudeRad = Math.toRadians(qiblaLatitude);
        longitudeDifRad = Math.toRadians(qiblaLongitude - currentLongitude);

        qiblaAngle = Math.atan2(Math.sin(longitudeDifRad) * Math.cos(qiblaLatitudeRad), Math.cos(currentLatitudeRad) * Math.sin(qiblaLatitudeRad) -
                Math.sin(currentLatitudeRad) * Math.cos(qiblaLatitudeRad) * Math.cos(longitudeDifRad));

        return qiblaAngle;
    }
}
