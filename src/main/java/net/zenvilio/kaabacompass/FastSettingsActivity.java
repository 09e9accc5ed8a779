/*
 * Shows FastingSettingsFragment as the whole content of an activity titled fasting_settings.
 */
package net.zenvilio.kaabacompass;

import android.app.Activity;
import android.os.Bundle;

import app.compass.FastingSettingsFragment;

import net.zenvilio.kaaabacompass.R;

/**
 * The fasting settings screen, opened by the fasting screen's settings button.
 */
public class FastSettingsActivity extends Activity
{
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setTitle(R.string.fasting_settings);
      // Skipped on recreation, when the restored fragment is already in android.R.id.content;
      // commitNow attaches the fragment before onCreate returns.
      if (savedInstanceState == null)
         getFragmentManager().beginTransaction()
               .replace(android.R.id.content, new FastingSettingsFragment())
               .commitNow();
   }
}
