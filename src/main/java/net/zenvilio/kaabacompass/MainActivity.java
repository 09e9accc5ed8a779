package net.zenvilio.kaabacompass;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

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

      if (savedInstanceState == null)
         getFragmentManager().beginTransaction()
               .add(R.id.compassContainer, new CompassFragment())
               .add(R.id.fastingContainer, new FastingFragment())
               .add(R.id.facebookContainer, new FacebookFragment())
               .add(R.id.instagramContainer, new InstagramFragment())
               .add(R.id.messagingContainer, new MessagingFragment())
               .add(R.id.reviewContainer, new ReviewFragment())
               .commitNow();

      startLocationFinder(true);
   }

   public void startLocationFinder(boolean atStartup)
   {
      Intent intent = new Intent(this, LocationFinderService.class);
      intent.putExtra("atStartup", atStartup);
      startService(intent);
   }
}
