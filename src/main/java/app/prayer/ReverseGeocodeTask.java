/*
 * Runs with a LocationFinderService and BigDecimal coordinates. If a network connection is active,
 * it tries up to three times to reverse-geocode the point into a readable place name built from
 * the first returned address. It then always broadcasts the action "actionLocationResult" carrying
 * the coordinates, magnetic declination and that name. Afterwards it stops the service, so nothing
 * from the service should be used once run returns.
 */
package app.prayer;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import net.zenvilio.kaaabacompass.R;
import net.zenvilio.kaabacompass.data.LocationFinderService;

public class ReverseGeocodeTask implements Runnable {

    public final LocationFinderService service;
    public final BigDecimal latitude;
    public final BigDecimal longitude;
    public final BigDecimal magneticDeclination;

    public ReverseGeocodeTask(LocationFinderService service, BigDecimal latitude, BigDecimal longitude, BigDecimal magneticDeclination) {
        this.service = service;
        this.latitude = latitude;
        this.longitude = longitude;
        this.magneticDeclination = magneticDeclination;
    }

    @Override
    public void run() {
        ConnectivityManager connectivityManager = (ConnectivityManager) service.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo;
        // activeNetworkInfo is assigned inside the condition. A null manager, no active network or
        // a disconnected one leaves networkAvailable false, and geocoding is skipped.
        boolean networkAvailable = connectivityManager != null
                && (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null
                && activeNetworkInfo.isConnected();
        // An empty name means none was found. It is still broadcast as locationName.
        String placeName = "";
        if (networkAvailable) {
            Geocoder geocoder = new Geocoder(service.getApplicationContext(), Locale.getDefault());
            // Each pass asks for at most one address. The loop ends early once a name is built, so
            // there are at most three geocoder calls.
            for (int i = 0; i < 3; i++) {
                try {
                    List<Address> addresses = geocoder.getFromLocation(latitude.floatValue(), longitude.floatValue(), 1);
                    if (addresses != null && addresses.size() > 0) {
                        // With a country, locality wins: "Locality, Country". Without a locality,
                        // the admin areas are used, and with neither, the unknown string stands
                        // in. For example, sub-admin "A", admin "B" and country "C" give "A, B,
                        // C".
                        if(addresses.get(0).getCountryName() != null){
                            if (addresses.get(0).getLocality() == null) {
                                if (addresses.get(0).getAdminArea() == null) {
                                    placeName = service.getApplicationContext().getString(R.string.unknown) + ", " +
                                            (addresses.get(0).getCountryName());
                                } else {
                                    if (addresses.get(0).getSubAdminArea() == null) {
                                        placeName = addresses.get(0).getAdminArea() + ", " +addresses.get(0).getCountryName();
                                    } else {
                                        placeName = addresses.get(0).getSubAdminArea() + ", " + addresses.get(0).getAdminArea() + ", " + addresses.get(0).getCountryName();
                                    }
                                }

                            } else {
                                placeName = addresses.get(0).getLocality() + ", " + addresses.get(0).getCountryName();
                            }
                        }
                        else{
                            // Without a country, the unknown string takes the country's place. If
                            // locality and admin area are both null, placeName stays empty and the
                            // next attempt runs.
                            if (addresses.get(0).getLocality() == null) {
                                if (addresses.get(0).getAdminArea() != null) {
                                    if (addresses.get(0).getSubAdminArea() == null) {
                                        placeName = addresses.get(0).getAdminArea() + ", " + service.getApplicationContext().getString(R.string.unknown) ;
                                    } else {
                                        placeName = addresses.get(0).getSubAdminArea() + ", " + addresses.get(0).getAdminArea() + ", " + service.getApplicationContext().getString(R.string.unknown) ;
                                    }
                                }

                            } else {
                                placeName = addresses.get(0).getLocality() + ", " + service.getApplicationContext().getString(R.string.unknown) ;
                            }
                        }
                    }
                } catch (Exception ignored) {
                    placeName = "";
                }
                // An empty list or unusable address also leaves the name empty, which triggers
                // another attempt.
                if (!placeName.isEmpty())
                    break;
            }
        }
        Intent responseIntent = new Intent();
        responseIntent.setAction("actionLocationResult");
        // "response" is always true, even when no place name was found.
        responseIntent.putExtra("response", true);
        responseIntent.putExtra("latitude", latitude.doubleValue());
        responseIntent.putExtra("longitude", longitude.doubleValue());
        responseIntent.putExtra("magneticDeclination", magneticDeclination.doubleValue());
        responseIntent.putExtra("locationName", placeName);
        service.sendBroadcast(responseIntent);
        // Stopping the service comes after the broadcast, so the result is sent before the service
        // ends.
        service.stopSelf();
    }
}
