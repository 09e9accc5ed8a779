package c.b.l0;

import android.content.Intent;

/** Stand-in for Facebook's dialog feature: the Facebook app's share activity. */
public enum h {
   SHARE_DIALOG;

   public Intent intent() {
      return new Intent("com.facebook.platform.PLATFORM_ACTIVITY").setPackage("com.facebook.katana");
   }
}
