/*
 * Finds the device's position once and reports it by broadcast. onStartCommand checks the
 * fine-location permission, then checkLocationSettings builds a single-update request and asks
 * whether device settings can meet it. Success leads through resultListener to
 * startLocationUpdates, which registers locationCallback on the main looper with a 20-second
 * expiry. Failure leads through failureListener to a resolution broadcast or stopSelf. The
 * callback keeps the first fix with in-range rounded coordinates and computes its magnetic
 * declination, then either passes the result to a ReverseGeocodeTask thread or broadcasts
 * out-of-range values and stops.
 */
package net.zenvilio.kaabacompass.data;

import android.Manifest;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import c.c.a.b.b.j.g;
import c.c.a.b.b.j.k.h;
import c.c.a.b.b.j.k.h0;
import c.c.a.b.b.j.k.i;
import c.c.a.b.b.j.k.j;
import c.c.a.b.b.j.k.x;
import c.c.a.b.b.k.a0;
import c.c.a.b.b.k.p;
import c.c.a.b.b.k.z;
import c.c.a.b.d.c.t;
import c.c.a.b.d.c.y;
import c.c.a.b.e.e;
import c.c.a.b.e.v;
import c.c.a.b.e.w;
import c.c.a.b.g.a_2;
import c.c.a.b.g.b_2;
import c.c.a.b.g.f;
import c.c.a.b.g.l;

import app.prayer.ReverseGeocodeTask;

import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Executor;

public class LocationFinderService extends Service
{
   /**
    * The bounds are held at scale 6 with HALF_UP so they compare directly with fix coordinates
    * rounded the same way.
    */
   public static final BigDecimal MIN_LATITUDE =
         new BigDecimal(-90.0).setScale(6, RoundingMode.HALF_UP);

   public static final BigDecimal MAX_LATITUDE =
         new BigDecimal(90.0).setScale(6, RoundingMode.HALF_UP);

   public static final BigDecimal MIN_LONGITUDE =
         new BigDecimal(-180.0).setScale(6, RoundingMode.HALF_UP);

   public static final BigDecimal MAX_LONGITUDE =
         new BigDecimal(180.0).setScale(6, RoundingMode.HALF_UP);

   /**
    * Set from each start command's extra and read later by failureListener, so a newer start
    * command changes how a settings failure still in progress is handled.
    */
   public boolean atStartup = false;

   //
   // Used to bind the service.
   public final IBinder binder = new LocalBinder();
   public class LocalBinder extends Binder {}

   /**
    * Built in checkLocationSettings and given its expiry in startLocationUpdates, so the settings
    * check must run first.
    */
   public LocationRequest locationRequest;
   public c.c.a.b.e.a_2 fusedLocationClient;
   /**
    * Created in checkLocationSettings; startLocationUpdates registers it.
    */
   public c.c.a.b.e.b_2 locationCallback;

   @Override
   public int onStartCommand(Intent intent, int flags, int startId)
   {
      //
      // If called at startup without the "ACCESS_FINE_LOCATION"
      // permission, nothing is done and no permission is requested.
      atStartup = intent.getBooleanExtra("atStartup",false);
      // At startup, missing permission returns without a broadcast and without calling stopSelf.
      if (atStartup) {
         if (b.i.c.a_2.a
                 (this, Manifest.permission.ACCESS_FINE_LOCATION) !=
             PackageManager.PERMISSION_GRANTED)
            return Service.START_REDELIVER_INTENT;
      }
      else {
         if (b.i.c.a_2.a
                 (this, Manifest.permission.ACCESS_FINE_LOCATION) !=
             PackageManager.PERMISSION_GRANTED) {
            //  If the required permission was not granted, send a broadcast
            // to the activity to request it.
            Intent i = new Intent();
            // No stopSelf follows, so the service stays started but idle; location work resumes
            // only after a later start command passes this check.
            i.setAction("actionKCAppLocationAccessRequest");
            sendBroadcast(i);

            return Service.START_REDELIVER_INTENT;
         }
      }

      checkLocationSettings();
      // START_REDELIVER_INTENT is returned on every path, so after the process is killed the same
      // intent, with its atStartup extra, is delivered again.
      return Service.START_REDELIVER_INTENT;
   }

   @Override
   public IBinder onBind(Intent intent)
   {
      // Return our IBinder implementation.
      return this.binder;
   }

   @Override
   public void onDestroy()
   {
      super.onDestroy();
   }

   /**
    * The settings check passed, so updates start; the permission is checked once more there.
    */
   public b_2<e> resultListener = new b_2<e>() {
      @Override
      public void a(e locationSettingsResponse) {
         startLocationUpdates();
      }
   };

   /**
    * Status 6 is sent to the activity, except at startup; any other failure stops the service.
    */
   public a_2 failureListener = new a_2() {
      @Override
      public void a(Exception e) {
         // Only exceptions of type g are inspected further; any other type stops the service at
         // once.
         if (e instanceof g) {
            g exception = (g) e;

            // This is checked before the status, so at startup even status 6 ends the service
            // without a broadcast.
            if (atStartup) {
               stopSelf();
               return;
            }

            switch (exception.b.c_4) {
               case 6: // Resolution required
                  // The exception's PendingIntent is forwarded as the locationAccessGrantrequest
                  // extra. This branch does not call stopSelf, so the service keeps running.
                  PendingIntent pintent =
                        exception.b.e;

                  Intent intent = new Intent();
                  intent.setAction("actionDeviceLocationAccessRequest");
                  intent.putExtra("locationAccessGrantrequest",pintent);
                  sendBroadcast(intent);

                  break;

               case 8502: // Settings change unavailable
               default:
                  stopSelf();

                  break;
            }
         }
         else
            stopSelf();
      }
   };

   public final void checkLocationSettings()
   {
      // A fresh request on each call keeps values, including expiry, from carrying over from an
      // earlier run.
      locationRequest = new LocationRequest();

      // High accuracy priority.
      locationRequest.b = 100;

      // Interval of 500 ms.
      LocationRequest.k(500L);
      locationRequest.c_4 = 500L;
      // When no fastest interval is marked as set, one is derived as interval / 6: 500 / 6.0 =
      // 83.33, truncated to 83 ms. The next lines overwrite it with 200 ms and mark it set.
      if (!locationRequest.e)
         locationRequest.d = (long) (500L / 6.0);

      // Fastest interval of 200 ms.
      LocationRequest.k(200L);
      locationRequest.e = true;
      locationRequest.d = 200L;

      // A single location update.
      locationRequest.g = 1;

      locationCallback = new c.c.a.b.e.b_2() {
         @Override
         public void a(LocationResult locationResult) {
            // Out of range values, sent back if no valid location is received.
            BigDecimal latitude = BigDecimal.valueOf(MAX_LATITUDE.doubleValue() + 1.0);
            // The sentinels are latitude 91.0 and longitude 181.0, each just past its bound, and
            // declination 90 * 4 + 1 = 361.
            BigDecimal longitude = BigDecimal.valueOf(MAX_LONGITUDE.doubleValue() + 1.0);
            BigDecimal magneticDeclination = BigDecimal.valueOf(90L * 4 + 1L);

            // Fixes are tried in order and the first with both coordinates in range wins. An empty
            // list leaves the sentinels in place.
            for (Location location : locationResult.b) {
               double lat = location.getLatitude();

               // Rounding to six decimals before the range test means a raw 90.0000004 becomes
               // 90.000000 and passes.
               BigDecimal bigLatitude =
                     new BigDecimal(lat).setScale(6, RoundingMode.HALF_UP);
               if (bigLatitude.compareTo(MIN_LATITUDE) >= 0 &&
                   bigLatitude.compareTo(MAX_LATITUDE) <= 0) {
                  double lon = location.getLongitude();

                  BigDecimal bigLongitude =
                        new BigDecimal(lon).setScale(6, RoundingMode.HALF_UP);
                  if (bigLongitude.compareTo(MIN_LONGITUDE) >= 0 &&
                      bigLongitude.compareTo(MAX_LONGITUDE) <= 0) {
                     latitude = new BigDecimal(location.getLatitude()).setScale(6, RoundingMode.HALF_UP);
                     longitude = new BigDecimal(location.getLongitude()).setScale(6, RoundingMode.HALF_UP);

                     // The declination uses the chosen fix's position and altitude, taken at the
                     // current clock time rather than the fix time.
                     GeomagneticField geomagneticField = new GeomagneticField
                                                                   ((float) location.getLatitude(),
                                                                    (float) location.getLongitude(),
                                                                    (float) location.getAltitude(),
                                                                    Calendar.getInstance().getTimeInMillis());

                     magneticDeclination = new BigDecimal(geomagneticField.getDeclination()).setScale(6, RoundingMode.HALF_UP);
                     break;
                  }
               }
            }

            // Accepted values already passed these bounds, so only the sentinels land here,
            // meaning no usable fix arrived. The broadcast still carries response true and an
            // empty location name, then the service stops.
            if (latitude.compareTo(MIN_LATITUDE) < 0 ||
                latitude.compareTo(MAX_LATITUDE) > 0 ||
                longitude.compareTo(MIN_LONGITUDE) < 0 ||
                longitude.compareTo(MAX_LONGITUDE) > 0) {
               Intent intent = new Intent();
               intent.setAction("actionLocationResult");
               intent.putExtra("response",true);
               intent.putExtra("latitude",latitude.doubleValue());
               intent.putExtra("longitude",longitude.doubleValue());
               intent.putExtra("magneticDeclination",magneticDeclination.doubleValue());
               intent.putExtra("locationName","");
               sendBroadcast(intent);
               stopSelf();
               return;
            }

            // A valid fix is handed with its declination to a ReverseGeocodeTask on its own
            // thread. This callback does not stop the service on that path.
            ReverseGeocodeTask reverseGeocodeTask =
                  new ReverseGeocodeTask(LocationFinderService.this, latitude, longitude, magneticDeclination);
            new Thread(reverseGeocodeTask).start();
         }
      };

      ArrayList<LocationRequest> locationRequestList = new ArrayList<>();
      if (locationRequest != null)
         locationRequestList.add(locationRequest);

      c.c.a.b.b.j.c_2 settingsClient = new c.c.a.b.e.h(this);
      // The settings request wraps the single location request, with both boolean options false
      // and no further argument.
      c.c.a.b.e.d_2 settingsRequest =
            new c.c.a.b.e.d_2(locationRequestList, false, false, null);
      c.c.a.b.b.j.d_2 apiClient = settingsClient.g;
      BasePendingResult pendingResult = apiClient.a(new y(apiClient, settingsRequest));
      e settingsResponse = new e();
      a0 resultConverter = new a0(settingsResponse);
      p.b_2 statusConverter = p.a;
      c.c.a.b.g.d_2 taskSource = new c.c.a.b.g.d_2<>();
      pendingResult.a(new z(pendingResult, taskSource, resultConverter, statusConverter));
      l task = taskSource.a;

      Executor executor = c.c.a.b.g.e.a;
      // resultListener is attached first and failureListener second, both on the same executor.
      // Which one runs depends on the outcome of the settings check.
      task.b.a(new c.c.a.b.g.h<>(executor, resultListener));
      task.b();
      task.b.a(new f<>(executor, failureListener));
      task.b();
   }

   public final void startLocationUpdates()
   {
      // This runs after the asynchronous settings check, so the permission is checked again;
      // without it the service just stops.
      if (b.i.c.a_2.a
             (this, Manifest.permission.ACCESS_FINE_LOCATION) ==
          PackageManager.PERMISSION_GRANTED) {
         fusedLocationClient = new c.c.a.b.e.a_2(this);

         // The request expires 20 seconds from now.
         long elapsedRealtime = SystemClock.elapsedRealtime();
         // The overflow guard clamps the expiry to Long.MAX_VALUE if adding 20000 would pass it.
         // Otherwise, for example, elapsedRealtime 5,000,000 gives an expiry of 5,020,000.
         if (20000L > Long.MAX_VALUE - elapsedRealtime)
            locationRequest.f = Long.MAX_VALUE;
         else
            locationRequest.f = 20000L + elapsedRealtime;
         // Keeps the stored expiry from ever being negative.
         if (locationRequest.f < 0L)
            locationRequest.f = 0L;

         t request = new t(locationRequest, t.i, null, false, false, false, null);
         Looper looper = Looper.getMainLooper();
         // The fallback to the calling thread's looper is used only when no main looper exists,
         // and requires that thread to have called Looper.prepare().
         if (looper == null) {
            c.b.i0.a_2.h(Looper.myLooper() != null,
                  "Can't create handler inside thread that has not called Looper.prepare()");
            looper = Looper.myLooper();
         }
         String listenerType = c.c.a.b.e.b_2.class.getSimpleName();
         c.b.i0.a_2.g(locationCallback, "Listener must not be null");
         c.b.i0.a_2.g(looper, "Looper must not be null");
         c.b.i0.a_2.g(listenerType, "Listener type must not be null");
         // One holder feeds both the register and unregister objects, and the check below requires
         // them to share it.
         h listenerHolder = new h<>(looper, locationCallback, listenerType);
         i registerMethod = new v(listenerHolder, request, listenerHolder);
         h.a_2 listenerKey = listenerHolder.c_4;
         j unregisterMethod = new w(fusedLocationClient, listenerKey);
         c.b.i0.a_2.g(listenerKey, "Listener has already been released.");
         c.b.i0.a_2.g(unregisterMethod.a, "Listener has already been released.");
         c.b.i0.a_2.d(registerMethod.a.c_4.equals(unregisterMethod.a),
               "Listener registration and unregistration methods must be constructed with the same ListenerHolder.");
         c.c.a.b.b.j.k.e apiManager = fusedLocationClient.h;
         c.c.a.b.g.d_2<Void> registrationSource = new c.c.a.b.g.d_2<>();
         h0 registrationCall = new h0(new x(registerMethod, unregisterMethod), registrationSource);
         Handler handler = apiManager.k;
         // The registration is queued as a message on apiManager's handler rather than run inline,
         // so it completes after this method returns.
         handler.sendMessage(handler.obtainMessage(8,
               new c.c.a.b.b.j.k.w(registrationCall, apiManager.g_2.get(), fusedLocationClient)));
      }
      else
         stopSelf();
   }
}
