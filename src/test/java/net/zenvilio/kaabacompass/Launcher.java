/*
 * Runs the app as a command: its single test, start, prepares the host (permissions, location
 * provider, rotation sensor, installed apps), builds MainActivity, then runs optional steps chosen
 * by system properties and prints what results. Every step is followed by settle, which idles the
 * main looper, runs services the app started and sleeps so background work can finish. The static
 * helpers are shared, as ShareTest calls apps. Output goes to standard out (database rows, started
 * intents, rotations, visible texts, dialogs, alarms, notifications) plus PNG screenshots.
 */
package net.zenvilio.kaabacompass;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The start command: runs the app in its host, Robolectric. It does only the host's part (grants,
 * the device's location, sensor events, other installed apps) and prints what the screen shows.
 * Options are system properties: -Dgrant=true, -Dlat=.. -Dlon=.. (a device location),
 * -Dshot=target/screen.png, -Dsettings[="Imsak=10;Calculation=Muslim"] (see settings),
 * -Dfire=0,2 [-Dstop=true] (see fire), -Dsensor=true [-Daccuracy=3 -Dheading=30 -Dpitch=0] (see
 * sensorEvents), -Dalign=true (taps the compass's align button if shown), -Dapps=sms,.. (see apps),
 * -Dclick=btnSms,.. [-Dresult=canceled] (see clicks) [-Dchoose=2 -Dpick=2027-02-10] (see choose),
 * -Drestart=true (see restart), -Dlocate=true (taps
 * the action bar's locate; prints a dialog it brings up), -Dlocation=off (the device's location is off).
 * Run: mvn -q test -Dtest=Launcher [-Dgrant=true -Dlat=48.8566 -Dlon=2.3522]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

   /**
    * Host setup comes before the activity is built, so grants, providers, sensor and apps are in
    * place during setup. The device location is sent only afterwards, so it can reach whatever the
    * activity registered for.
    */
   @Test
   public void start() throws Exception {
      Application app = org.robolectric.RuntimeEnvironment.getApplication();
      if (Boolean.getBoolean("grant"))
         shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
               Manifest.permission.ACCESS_COARSE_LOCATION);
      LocationManager locationManager = app.getSystemService(LocationManager.class);
      String lat = System.getProperty("lat"), lon = System.getProperty("lon");
      // The GPS provider is enabled only when both -Dlat and -Dlon are given.
      if (lat != null && lon != null)
         shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
      if ("off".equals(System.getProperty("location")))
         shadowOf(locationManager).setLocationEnabled(false);

      ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
      // The sensor object always exists because sensorEvents takes it. Only with -Dsensor=true is
      // it added to the manager; without that, the app finds no rotation-vector sensor.
      Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
      if (Boolean.getBoolean("sensor"))
         sensors.addSensor(rotation);

      // Must run before buildActivity. With the default empty list, nothing is installed and
      // activity checks stay off.
      apps(app, System.getProperty("apps", ""));
      ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
      Activity activity = controller.get();
      settle();

      if (lat != null && lon != null) {
         Location location = new Location(LocationManager.GPS_PROVIDER);
         location.setLatitude(Double.parseDouble(lat));
         location.setLongitude(Double.parseDouble(lon));
         // Stamps the location with the current time instead of leaving its time at 0.
         location.setTime(System.currentTimeMillis());
         shadowOf(locationManager).simulateLocation(location);
         settle();
         printRows(app);
      }
      if (Boolean.getBoolean("locate")) {
         // Taps the menu item through the shadow, as the action bar would.
         shadowOf(activity).clickMenuItem(net.zenvilio.kaaabacompass.R.id.locate);
         System.out.println("-- tapped locate");
         settle();
         AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
         // Buttons -1 and -2 are AlertDialog's BUTTON_POSITIVE and BUTTON_NEGATIVE.
         if (dialog != null && dialog.isShowing())
            System.out.println("dialog: " + shadowOf(dialog).getMessage() + " [" + dialog.getButton(-1).getText()
                  + "] [" + dialog.getButton(-2).getText() + "]");
      }

      sensorEvents(sensors, rotation);
      View align = activity.findViewById(net.zenvilio.kaaabacompass.R.id.btnToNorth);
      // isShown is false if the button or any of its ancestors is hidden, and the tap is then
      // skipped.
      if (Boolean.getBoolean("align") && align.isShown()) {
         align.performClick();
         System.out.println("-- tapped " + ((TextView) align).getText());
         settle();
      }

      // Prints and drains the starts recorded by setup and the steps above.
      printStartedActivities(activity);
      clicks(activity, System.getProperty("click", ""));
      printRotations(activity.getWindow().getDecorView());
      printTexts(activity.getWindow().getDecorView(), "");
      // Taken before settings, fire and restart change the screen.
      screenshot(activity, System.getProperty("shot", "target/screen.png"));
      if (System.getProperty("settings") != null)
         settings(activity, System.getProperty("settings"));
      if (System.getProperty("fire") != null)
         fire(app, System.getProperty("fire"));
      // Restart goes last because it destroys this activity.
      if (Boolean.getBoolean("restart"))
         restart(app, controller);
   }

   /**
    * -Drestart=true: prints the database's rows, ends the app's process (its open database goes
    * with it, the file stays) and starts the app again, then prints the rows and the fasting screen.
    */
   public static void restart(Application app, ActivityController<MainActivity> first) throws Exception {
      printRows(app);
      // Runs the first activity down to destroy before the new one is built.
      first.pause().stop().destroy();
      // Without clearing the singleton, the new activity would reuse the old connection instead of
      // reopening the file.
      net.zenvilio.kaabacompass.data.KCDatabase.instance = null;
      System.out.println("-- the app started again:");
      Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
      settle();
      printRows(app);
      // This time only the fasting container's texts are printed.
      printTexts(again.findViewById(net.zenvilio.kaaabacompass.R.id.fastingContainer), "");
   }

   /** Prints every row of the app's database file. */
   public static void printRows(Application app) {
      // A separate read-only connection opened by file path, so printing never writes through the
      // app's own connection.
      try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
            app.getDatabasePath("KCDatabase").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY)) {
         // A fixed list of three tables; each is counted, then dumped row by row.
         for (String table : new String[] {"islamicmonth", "location", "day"})
            try (android.database.Cursor c = db.rawQuery("SELECT * FROM " + table, null)) {
               System.out.println("table " + table + ": " + c.getCount() + " rows");
               while (c.moveToNext()) {
                  StringBuilder row = new StringBuilder(" ");
                  for (int i = 0; i < c.getColumnCount(); i++)
                     row.append(' ').append(c.getColumnName(i)).append('=').append(c.getString(i));
                  System.out.println(row);
               }
            }
      }
   }

   /**
    * -Dsettings[="title=value;..."]: clicks the fasting screen's settings button, runs the started
    * activity and makes the user's edits (in the row whose title starts with title: types value, or
    * picks the list item starting with it), then goes back.
    */
   public static void settings(Activity main, String edits) throws Exception {
      main.findViewById(net.zenvilio.kaaabacompass.R.id.btnFastingSettings).performClick();
      Intent intent = shadowOf(main).getNextStartedActivity();
      System.out.println("started: " + intent);
      // The started activity is built from the class named in the intent's component, with that
      // same intent, so it sees the extras the app passed.
      Activity screen = Robolectric.buildActivity(
            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
      settle();
      for (String edit : edits.split(";")) {
         // Splits at the first = only, so a value may itself contain =. An edit without = is
         // skipped, so a bare -Dsettings only opens the screen, prints it and captures it.
         String[] kv = edit.split("=", 2);
         if (kv.length < 2)
            continue;
         View row = find(screen.getWindow().getDecorView(), kv[0]);
         // Climbs from the title text to its nearest clickable ancestor, the row that reacts to a
         // tap.
         while (!row.isClickable())
            row = (View) row.getParent();
         row.performClick();
         AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
         // An EditText in the dialog marks a text entry; otherwise the dialog is treated as a
         // list.
         View field = find(dialog.getWindow().getDecorView(), null);
         if (field != null) {
            ((EditText) field).setText(kv[1]);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
         } else {
            CharSequence[] items = shadowOf(dialog).getItems();
            // Every item starting with the value is clicked in order, so a short value that
            // matches several items clicks each of them.
            for (int i = 0; i < items.length; i++)
               if (items[i].toString().startsWith(kv[1]))
                  shadowOf(dialog).clickOnItem(i);
         }
         settle();
         System.out.println("set " + kv[0] + " = " + kv[1]);
      }
      printTexts(screen.getWindow().getDecorView(), "");
      screenshot(screen, "target/settings.png");
      // Mode 0 is MODE_PRIVATE, and the name is the default preferences file.
      System.out.println("preferences file: " + main.getSharedPreferences(main.getPackageName() + "_preferences", 0).getAll());
      screen.onBackPressed();
      settle();
   }

   /** The TextView whose text starts with prefix, or with a null prefix the first EditText. */
   public static View find(View view, String prefix) {
      // Checks the view itself before its children, depth first, so the first match in layout
      // order wins. An EditText is also a TextView, so with a prefix its text can match too.
      if (prefix == null ? view instanceof EditText
            : view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix))
         return view;
      if (view instanceof ViewGroup)
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), prefix);
            if (found != null)
               return found;
         }
      return null;
   }

   /**
    * -Dfire=0,2: at each slot's time the host's AlarmManager delivers that scheduled alarm (the
    * media player plays any sound, as 2 minutes: Robolectric doubles a looping player's events at each loop); -Dstop=true then taps the notification's Stop action.
    */
   public static void fire(Application app, String slots) throws Exception {
      // Every player gets a 120000 ms duration and no preparation delay, whatever its source.
      org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
            source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(120_000, 0));
      android.app.NotificationManager notes = app.getSystemService(android.app.NotificationManager.class);
      org.robolectric.shadows.ShadowAlarmManager alarms = shadowOf(app.getSystemService(android.app.AlarmManager.class));
      // The extra end pass matches no slot, so after the last firing it only lists the alarms
      // still scheduled; -Dfire=0,2 runs the passes 0, 2 and end.
      for (String slot : (slots + ",end").split(",")) {
         org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm due = null;
         for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            System.out.println("alarm: " + new java.util.Date(alarm.triggerAtTime) + " " + intent.getExtras());
            // The slot text is compared, as a string, with the ALARM_TARGET extra, which is -1
            // when missing. If several alarms match, the last one listed is fired.
            if (slot.equals("" + intent.getIntExtra("ALARM_TARGET", -1)))
               due = alarm;
         }
         // A slot with no scheduled alarm is skipped once the list has been printed.
         if (due == null)
            continue;
         System.out.println("-- fired alarm " + slot);
         alarms.fireAlarm(due);
         settle();
         // Read after settle from the receiver's static field; null prints as no sound.
         android.media.MediaPlayer player = net.zenvilio.kaabacompass.control.AlarmReceiver.player;
         System.out.println("sound: " + (player == null ? "none" : app.getResources().getResourceEntryName(
               shadowOf(player).getSourceResId()) + (player.isLooping() ? ", looping" : "")));
         for (android.app.Notification n : shadowOf(notes).getAllNotifications()) {
            System.out.println("notification on " + n.getChannelId() + ": " + n.extras.get("android.title") + " / "
                  + n.extras.get("android.text") + ", action " + n.actions[0].title);
            // With -Dstop, the first action's PendingIntent is sent as a tap would send it. player
            // is the one read before the tap, so its isPlaying shows whether that sound stopped.
            if (Boolean.getBoolean("stop")) {
               n.actions[0].actionIntent.send();
               settle();
               System.out.println("-- tapped " + n.actions[0].title + ": notifications " + shadowOf(notes).size()
                     + ", sound " + (player != null && player.isPlaying() ? "playing" : "off"));
            }
         }
      }
      printRows(app);
   }

   /**
    * The device's rotation-vector sensor reports -Daccuracy=.. (0-3) and then one event for a heading
    * -Dheading=.. tilted forward by -Dpitch=.. (degrees), to every listener registered.
    */
   public static void sensorEvents(ShadowSensorManager sensors, Sensor rotation) throws InterruptedException {
      String accuracy = System.getProperty("accuracy"), heading = System.getProperty("heading");
      if (accuracy != null)
         for (SensorEventListener listener : sensors.getListeners())
            listener.onAccuracyChanged(rotation, Integer.parseInt(accuracy));
      if (heading != null) {
         // Heading and pitch are negated and halved, since a quaternion carries half the turn
         // angle.
         double h = Math.toRadians(-Double.parseDouble(heading)) / 2;
         double p = Math.toRadians(-Double.parseDouble(System.getProperty("pitch", "0"))) / 2;
         // The values are x, y, z, then w of the product of a turn about z by the heading and a
         // tilt about x by the pitch. For example, -Dheading=30 -Dpitch=0 gives h = -15 degrees
         // and q = {0, 0, -0.2588, 0.9659}.
         float[] q = {(float) (Math.cos(h) * Math.sin(p)), (float) (Math.sin(h) * Math.sin(p)),
               (float) (Math.sin(h) * Math.cos(p)), (float) (Math.cos(h) * Math.cos(p))};
         sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation).setValues(q)
               .setTimestamp(System.nanoTime()).build());
      }
      settle();
   }

   /** Prints the angle each turned view's animation leaves it at. */
   public static void printRotations(View view) {
      if (view.getAnimation() instanceof android.view.animation.RotateAnimation) {
         android.view.animation.Transformation t = new android.view.animation.Transformation();
         // The first call starts the animation's clock at 0; the second asks for a time far past
         // any duration.
         view.getAnimation().getTransformation(0, t);
         view.getAnimation().getTransformation(Long.MAX_VALUE / 2, t);
         float[] m = new float[9];
         t.getMatrix().getValues(m);
         // In a rotation matrix, MSCALE_X is the cosine and MSKEW_Y the sine of the angle, so
         // atan2 returns it between -180 and 180. A turn to 90 has sine 1 and cosine 0 and prints
         // 90; a turn to 270 prints -90.
         System.out.println(view.getResources().getResourceEntryName(view.getId()) + " turned to "
               + Math.round(Math.toDegrees(Math.atan2(m[android.graphics.Matrix.MSKEW_Y], m[android.graphics.Matrix.MSCALE_X]))));
      }
      if (view instanceof ViewGroup)
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            printRotations(((ViewGroup) view).getChildAt(i));
   }

   /** Runs the main looper and the services the app started, gives background threads time, until quiet. */
   public static void settle() throws InterruptedException {
      // Always twenty rounds of looper, queued services and a 50 ms sleep, so each call takes at
      // least a second whether or not work remains.
      for (int i = 0; i < 20; i++) {
         shadowOf(Looper.getMainLooper()).idle();
         Intent service;
         // Every queued service start runs on a new LocationFinderService built with that intent,
         // with flags 0 and start id 1.
         while ((service = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            Robolectric.buildService(net.zenvilio.kaabacompass.data.LocationFinderService.class, service).create()
                  .startCommand(0, 1);
         Thread.sleep(50);
      }
   }

   /**
    * Pops and prints every activity start recorded for this activity, leaving the queue empty.
    */
   public static void printStartedActivities(Activity activity) {
      Intent intent;
      while ((intent = shadowOf(activity).getNextStartedActivity()) != null)
         System.out.println("started: " + intent + " extras=" + intent.getExtras());
   }

   /**
    * -Dapps=sms,email,instagram,store,facebook,browser: stand-in apps on the phone, each one activity
    * taking the intents such an app takes; with any, an intent no app takes fails as on a phone.
    */
   public static void apps(Application app, String names) throws Exception {
      // The columns are the -Dapps key, the package name, the label, the action the filter takes,
      // and the data scheme (null for none).
      String[][] known = {{"sms", "com.example.sms", "Messages", Intent.ACTION_SENDTO, "smsto"},
            {"email", "com.example.mail", "Mail", Intent.ACTION_SENDTO, "mailto"},
            {"instagram", "com.instagram.android", "Instagram", Intent.ACTION_SEND, null},
            {"store", "com.android.vending", "Store", Intent.ACTION_VIEW, "market"},
            {"facebook", "com.facebook.katana", "Facebook", "com.facebook.platform.PLATFORM_ACTIVITY", null},
            {"browser", "com.example.browser", "Browser", Intent.ACTION_VIEW, "https"}};
      org.robolectric.shadows.ShadowPackageManager pm = shadowOf(app.getPackageManager());
      for (String[] a : known) {
         // Wrapping both in commas matches whole names only: sms,email becomes ,sms,email, which
         // holds ,sms, but would not match a key such as sm.
         if (!("," + names + ",").contains("," + a[0] + ","))
            continue;
         android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
         info.packageName = a[1];
         info.applicationInfo = new android.content.pm.ApplicationInfo();
         info.applicationInfo.packageName = a[1];
         info.applicationInfo.nonLocalizedLabel = a[2];
         pm.installPackage(info);
         // An opaque color derived from the package name's hash, so each app's icon differs; the
         // alpha byte is forced to ff.
         pm.setApplicationIcon(a[1], new android.graphics.drawable.ColorDrawable(0xff000000 | a[1].hashCode()));
         // Each app gets one activity, named the package plus .Main, which carries the filter.
         android.content.ComponentName main = new android.content.ComponentName(a[1], a[1] + ".Main");
         pm.addActivityIfNotPresent(main);
         android.content.IntentFilter filter = new android.content.IntentFilter(a[3]);
         // Implicit intents passed to startActivity carry CATEGORY_DEFAULT, so a filter without it
         // would match none of them.
         filter.addCategory(Intent.CATEGORY_DEFAULT);
         if (a[4] != null)
            filter.addDataScheme(a[4]);
         // Only instagram's filter also takes an image MIME type, for the JPEG the app sends.
         if (a[0].equals("instagram"))
            filter.addDataType("image/*");
         pm.addIntentFilterForActivity(main, filter);
      }
      // From here on, an intent that no installed activity matches throws
      // ActivityNotFoundException. With no apps named, the check stays off and every start is only
      // recorded.
      if (!names.isEmpty())
         shadowOf(app).checkActivities(true);
   }

   /**
    * -Dclick=btnSms,btnFBShare: taps the shown views with these id names in turn and prints the
    * intents each starts (a content Uri sent is read back); an app started for a result answers
    * -Dresult=ok|canceled (default ok).
    */
   public static void clicks(Activity activity, String ids) throws Exception {
      for (String id : ids.split(",")) {
         if (id.isEmpty())
            continue;
         // The id name is looked up in the app's own package, so names are given without an R.id
         // prefix.
         View view = activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
         if (view == null || !view.isShown()) {
            System.out.println("-- not shown: " + id);
            continue;
         }
         view.performClick();
         System.out.println("-- tapped " + id);
         settle();
         // A dialog that the tap opened is answered before the recorded starts are read.
         choose();
         org.robolectric.shadows.ShadowActivity.IntentForResult started;
         // Drains all starts the tap caused. Plain starts have requestCode -1; starts for a result
         // have 0 or more.
         while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            Intent intent = started.intent;
            System.out.println("started: " + intent.getAction() + " data=" + intent.getData() + " type=" + intent.getType()
                  + " package=" + intent.getPackage() + " flags=0x" + Integer.toHexString(intent.getFlags())
                  + " extras=" + intent.getExtras() + (started.requestCode >= 0 ? " for result " + started.requestCode : ""));
            android.net.Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri.class);
            // A content Uri in EXTRA_STREAM is opened through the resolver, so its provider must
            // serve it; the size in bytes is printed.
            if (stream != null)
               try (java.io.InputStream in = activity.getContentResolver().openInputStream(stream)) {
                  System.out.println("read " + stream + ": " + activity.getContentResolver().getType(stream) + ", "
                        + in.readAllBytes().length + " bytes");
               }
            if (started.requestCode >= 0) {
               // Only the exact value canceled answers RESULT_CANCELED; any other value, or no
               // -Dresult, answers RESULT_OK.
               int result = "canceled".equals(System.getProperty("result")) ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
               shadowOf(activity).receiveResult(intent, result, new Intent());
               System.out.println("result: " + (result == Activity.RESULT_OK ? "ok" : "canceled"));
               settle();
            }
         }
      }
   }

   /**
    * -Dchoose=2: in a list dialog a tap brought up, taps item 2 and then OK; -Dpick=2027-02-10: in a
    * date picker a tap brought up, sets that date and taps OK. Prints what the dialog offered.
    */
   public static void choose() throws Exception {
      android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
      // DatePickerDialog extends AlertDialog, so both dialog kinds pass this check. A dismissed or
      // non-alert dialog is left alone.
      if (!(shown instanceof AlertDialog) || !shown.isShowing())
         return;
      AlertDialog dialog = (AlertDialog) shown;
      if (dialog instanceof android.app.DatePickerDialog && System.getProperty("pick") != null) {
         android.widget.DatePicker picker = ((android.app.DatePickerDialog) dialog).getDatePicker();
         java.time.ZoneId zone = java.time.ZoneId.systemDefault();
         // Prints the picker's allowed range as local dates in the system zone.
         System.out.println("date picker: " + java.time.Instant.ofEpochMilli(picker.getMinDate()).atZone(zone).toLocalDate()
               + " to " + java.time.Instant.ofEpochMilli(picker.getMaxDate()).atZone(zone).toLocalDate());
         java.time.LocalDate date = java.time.LocalDate.parse(System.getProperty("pick"));
         // DatePicker months count from 0, so 2027-02-10 becomes updateDate(2027, 1, 10).
         picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
         System.out.println("-- picked " + date);
      } else if (dialog.getListView() != null && System.getProperty("choose") != null) {
         android.widget.ListView list = dialog.getListView();
         for (int i = 0; i < list.getCount(); i++)
            System.out.println("dialog item " + i + ": " + list.getItemAtPosition(i) + (list.isItemChecked(i) ? " (checked)" : ""));
         // -Dchoose is read as an int, an item index counted from 0.
         shadowOf(list).performItemClick(Integer.getInteger("choose"));
         System.out.println("-- chose " + list.getItemAtPosition(Integer.getInteger("choose")));
      } else
         return;
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      settle();
   }

   public static void printTexts(View view, String indent) {
      // A view that is not VISIBLE is skipped along with its whole subtree, so INVISIBLE and GONE
      // texts never print.
      if (view.getVisibility() != View.VISIBLE)
         return;
      if (view instanceof TextView) {
         // Views without an id print with an empty name.
         String id = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : "";
         System.out.println(indent + id + ": " + ((TextView) view).getText());
      }
      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup) view;
         for (int i = 0; i < group.getChildCount(); i++)
            printTexts(group.getChildAt(i), indent);
      }
   }

   public static void screenshot(Activity activity, String path) throws Exception {
      View root = activity.getWindow().getDecorView();
      // Exactly 480 pixels wide and as tall as the content wants.
      root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      // At least 800 pixels high: content measuring 600 gives an 800-pixel bitmap, while content
      // of 1200 gives 1200.
      int height = Math.max(root.getMeasuredHeight(), 800);
      root.layout(0, 0, 480, height);
      Bitmap bitmap = Bitmap.createBitmap(480, height, Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      File file = new File(path);
      // The absolute path always has a parent, even for a bare file name, so the folders exist
      // before writing.
      file.getAbsoluteFile().getParentFile().mkdirs();
      try (FileOutputStream out = new FileOutputStream(file)) {
         // PNG is lossless, so the quality value of 100 has no effect.
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("screenshot: " + file.getAbsolutePath());
   }
}
