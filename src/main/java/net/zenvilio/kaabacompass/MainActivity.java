/*
 * Hosts all six screen fragments and drives the location flow. It creates the alarm notification
 * channel, adds the fragments on first creation, and starts LocationFinderService at startup, from
 * the locate menu item and after fine location is granted. locationAccessReceiver handles the
 * service's two broadcast actions, either asking for the permission or sending the service's
 * PendingIntent. The receiver is registered in onCreate and removed in onDestroy.
 */
package net.zenvilio.kaabacompass;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.compass.CancelDialogListener;
import app.compass.CompassFragment;
import app.compass.FacebookFragment;
import app.compass.FastingFragment;
import app.compass.InstagramFragment;
import app.compass.MessagingFragment;
import app.compass.ReviewFragment;

import net.zenvilio.kaaabacompass.R;
import net.zenvilio.kaabacompass.data.LocationFinderService;

/**
 * The app's one screen: the compass, the fasting screen and the share, invite and review screens.
 */
public class MainActivity extends Activity
{
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_main);

      // The alarm notifications are posted to this channel.
      NotificationChannel channel = new NotificationChannel("KC_CHANNEL_ID",
            getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
      getSystemService(NotificationManager.class).createNotificationChannel(channel);

      // Only on first creation: after a configuration change the fragment manager restores the
      // fragments, and adding them again would stack duplicates in each container.
      if (savedInstanceState == null)
         getFragmentManager().beginTransaction()
               .add(R.id.compassContainer, new CompassFragment())
               .add(R.id.fastingContainer, new FastingFragment())
               .add(R.id.facebookContainer, new FacebookFragment())
               .add(R.id.instagramContainer, new InstagramFragment())
               .add(R.id.messagingContainer, new MessagingFragment())
               .add(R.id.reviewContainer, new ReviewFragment())
               .commitNow();

      IntentFilter filter = new IntentFilter("actionKCAppLocationAccessRequest");
      filter.addAction("actionDeviceLocationAccessRequest");
      // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app.
      registerReceiver(locationAccessReceiver, filter, RECEIVER_NOT_EXPORTED);
      startLocationFinder(true);
   }

   @Override
   protected void onDestroy()
   {
      unregisterReceiver(locationAccessReceiver);
      super.onDestroy();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      getMenuInflater().inflate(R.menu.location, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      // Only the locate item is handled here; it restarts the finder with atStartup false.
      if (item.getItemId() != R.id.locate)
         return super.onOptionsItemSelected(item);
      startLocationFinder(false);
      return true;
   }

   /** The finder service asks for the location permission or for the location settings. */
   public final BroadcastReceiver locationAccessReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent)
      {
         // The app-permission action shows a dialog whose allow button requests fine and coarse
         // location with request code 1, which onRequestPermissionsResult checks. Any other action
         // carries a PendingIntent that is sent, and a cancelled one is ignored.
         if (intent.getAction().equals("actionKCAppLocationAccessRequest"))
            new AlertDialog.Builder(MainActivity.this).setMessage(R.string.locationPermission)
                  .setPositiveButton(R.string.locationAllow, (dialog, which) -> requestPermissions(new String[] {
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1))
                  .setNegativeButton(R.string.locationCancel, new CancelDialogListener(MainActivity.this))
                  .show();
         else
            try {
               ((PendingIntent) intent.getParcelableExtra("locationAccessGrantrequest")).send();
            } catch (PendingIntent.CanceledException ignored) {
            }
      }
   };

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results)
   {
      // The finder restarts only when fine location was granted; a coarse-only grant or a refusal
      // does nothing.
      if (requestCode == 1 && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED)
         startLocationFinder(false);
   }

   /**
    * atStartup is true only from onCreate, and false from the menu and after a permission grant.
    */
   public void startLocationFinder(boolean atStartup)
   {
      Intent intent = new Intent(this, LocationFinderService.class);
      intent.putExtra("atStartup", atStartup);
      startService(intent);
   }
}
