/*
 * Drives MainActivity's share, invite and store buttons under Robolectric, and checks the intents
 * they start and the screen they leave behind. Each test first installs the chosen apps through
 * Launcher.apps and builds the activity with start. It then taps through click, which idles the
 * main looper and pops the next recorded activity start. An app's answer is fed back with
 * receiveResult, and the saved share date and login flag are read back from AppResolver's
 * preferences.
 */
package app.compass;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.calc.AppResolver;

import java.io.File;

import net.zenvilio.kaaabacompass.R;
import net.zenvilio.kaabacompass.Launcher;
import net.zenvilio.kaabacompass.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
   /**
    * Robolectric's application for this test; its package name builds the expected store links.
    */
   private final Application app = RuntimeEnvironment.getApplication();
   /**
    * The store page without a language parameter; the share and invite tests expect it with &hl=en
    * appended.
    */
   private final String storePage = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
   private Activity main;

   /**
    * Installs only the named apps (comma-separated, as Launcher.apps takes them) before the
    * activity is built and set up, then runs whatever setup posted to the main looper.
    */
   private Activity start(String apps) throws Exception {
      Launcher.apps(app, apps);
      main = Robolectric.buildActivity(MainActivity.class).setup().get();
      shadowOf(Looper.getMainLooper()).idle();
      return main;
   }

   /**
    * Returns the next activity start recorded since the last pop, or null if the tap started none;
    * the looper is idled first so that starts posted by the click are counted.
    */
   private IntentForResult click(int id) {
      main.findViewById(id).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      return shadowOf(main).getNextStartedActivityForResult();
   }

   private String text(int id) {
      return ((TextView) main.findViewById(id)).getText().toString();
   }

   /**
    * Gives View.VISIBLE, INVISIBLE or GONE as an int for the view with that id.
    */
   private int shown(int id) {
      return main.findViewById(id).getVisibility();
   }

   @Test
   public void shareGoesToFacebookAppAndSuccessShowsDate() throws Exception {
      start("facebook");
      IntentForResult share = click(R.id.btnFBShare);
      assertEquals("com.facebook.katana", share.intent.getPackage());
      assertEquals("https://play.google.com/store/apps/details?id=app.x&hl=en", share.intent.getStringExtra("link"));
      assertEquals("#KaabaCompass", share.intent.getStringExtra("hashtag"));
      assertEquals(View.INVISIBLE, shown(R.id.btnResetLogin));

      // Answers the share with RESULT_OK, as the Facebook app would; the date text and reset
      // button are checked only after this answer.
      shadowOf(main).receiveResult(share.intent, Activity.RESULT_OK, new Intent());
      String date = AppResolver.getInstance().getShareDateFromPreferences(main);
      assertFalse(date.isEmpty());
      assertEquals(main.getString(R.string.fblastshare) + " " + date, text(R.id.txtShareDate));
      assertEquals(View.VISIBLE, shown(R.id.txtShareDate));
      assertEquals(View.VISIBLE, shown(R.id.btnResetLogin));
   }

   @Test
   public void canceledShareStoresNothing() throws Exception {
      start("facebook");
      IntentForResult share = click(R.id.btnFBShare);
      shadowOf(main).receiveResult(share.intent, Activity.RESULT_CANCELED, new Intent());
      assertEquals("", AppResolver.getInstance().getShareDateFromPreferences(main));
      assertEquals(View.INVISIBLE, shown(R.id.txtShareDate));
      assertEquals(View.INVISIBLE, shown(R.id.btnResetLogin));
   }

   @Test
   public void resetLoginHidesButton() throws Exception {
      // Preferences are written before start, so the screen that start creates already holds a
      // logged-in state and a date.
      AppResolver.getInstance().setFBloginToPreferences(app, true);
      AppResolver.getInstance().setShareDateToPreferences(app, "1/2/25");
      start("");
      assertEquals(main.getString(R.string.fblastshare) + " 1/2/25", text(R.id.txtShareDate));
      assertEquals(View.VISIBLE, shown(R.id.btnResetLogin));
      // This tap starts no activity; click is called here only for its looper idling.
      click(R.id.btnResetLogin);
      assertEquals(View.INVISIBLE, shown(R.id.btnResetLogin));
      assertFalse(AppResolver.getInstance().getFBloginFromPreferences(main));
   }

   @Test
   public void imageGoesToInstagramThroughProvider() throws Exception {
      start("instagram");
      Intent send = click(R.id.btnSend).intent;
      assertEquals(Intent.ACTION_SEND, send.getAction());
      assertEquals("com.instagram.android", send.getPackage());
      // The flags equal exactly this one value, so the receiving app gets read access to the
      // content Uri and no other flag is set.
      assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags());
      Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
      assertEquals("content://com.example.compass.fileprovider/images/cached_file.jpg", uri.toString());
      // The image behind the Uri is stored in the app's files dir. Reading it back through the
      // resolver checks that the provider serves it as a JPEG that decodes to 64 pixels wide.
      assertTrue(new File(main.getFilesDir(), "images/cached_file.jpg").isFile());
      assertEquals("image/jpeg", main.getContentResolver().getType(uri));
      try (java.io.InputStream in = main.getContentResolver().openInputStream(uri)) {
         assertEquals(64, BitmapFactory.decodeStream(in).getWidth());
      }
   }

   @Test
   public void imageIsStillSentOnceTheScreenIsMadeAgain() throws Exception {
      start("instagram");
      android.app.Fragment screen = main.getFragmentManager().findFragmentById(R.id.instagramContainer);
      // Detaching and reattaching the fragment in instagramContainer tears down and rebuilds its
      // views; the send button must still start the Instagram intent afterwards.
      main.getFragmentManager().beginTransaction().detach(screen).commitNow();
      main.getFragmentManager().beginTransaction().attach(screen).commitNow();
      assertEquals("com.instagram.android", click(R.id.btnSend).intent.getPackage());
   }

   @Test
   public void invitationGoesBySmsAndEmail() throws Exception {
      start("sms,email");
      // These labels are the nonLocalizedLabel values that Launcher.apps gives the installed sms
      // and email apps.
      assertEquals("Messages", text(R.id.txtSms));
      assertEquals("Mail", text(R.id.txtEmail));
      Intent sms = click(R.id.btnSms).intent;
      assertEquals(Uri.parse("smsto:"), sms.getData());
      assertTrue(sms.getStringExtra("sms_body").endsWith(" play.google.com/store/apps/details?id=" + app.getPackageName()));
      Intent email = click(R.id.btnEmail).intent;
      assertEquals(Uri.parse("mailto:"), email.getData());
      assertEquals(main.getString(R.string.app_name), email.getStringExtra(Intent.EXTRA_SUBJECT));
      // The email body holds the full store link with &hl=en, set between blank lines.
      assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("\n\n" + storePage + "&hl=en\n\n"));
   }

   @Test
   public void reviewOpensStoreApp() throws Exception {
      start("store");
      assertEquals("market://details?id=" + app.getPackageName(), click(R.id.btnReview).intent.getDataString());
   }

   @Test
   public void withoutFacebookAppShareOpensWebPage() throws Exception {
      start("browser");
      IntentForResult share = click(R.id.btnFBShare);
      // A requestCode of -1 means the web page was started plainly, not for a result.
      assertEquals(-1, share.requestCode);
      assertEquals("https://www.facebook.com/sharer/sharer.php?u=https://play.google.com/store/apps/details?id=app.x",
            share.intent.getDataString());
   }

   @Test
   public void withoutNetworkNothingIsShared() throws Exception {
      // With no active network, the share tap must start nothing, so click returns null.
      shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
      start("facebook");
      assertNull(click(R.id.btnFBShare));
   }

   @Test
   public void storeWithoutMarketLinksOpensWebPage() throws Exception {
      // The store package is installed with no activity, so nothing takes a market: link and the
      // store button falls back to the https store page, which the browser takes.
      shadowOf(app.getPackageManager()).installPackage(new android.content.pm.PackageInfo() {{
         packageName = "com.android.vending";
      }});
      start("browser");
      assertEquals(storePage, click(R.id.btnReview).intent.getDataString());
   }

   @Test
   public void withoutSmsOrEmailAppCannotSend() throws Exception {
      // With no apps named, Launcher.apps installs none and leaves activity checking off.
      start("");
      assertEquals(main.getString(R.string.cantsendmessage), text(R.id.txtSendmsg));
      assertEquals(View.INVISIBLE, shown(R.id.btnSms));
      assertEquals(View.INVISIBLE, shown(R.id.btnEmail));
   }
}
