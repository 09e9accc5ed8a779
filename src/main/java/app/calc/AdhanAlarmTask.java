/*
 * Shows a fasting alarm for one of three daily times and plays its sound when run. It loads the
 * current Day, and nothing happens unless that day exists and is marked fasted. It posts a
 * notification whose action sends an ACTION_STOP broadcast to AlarmReceiver. It then reads the
 * Day's AdhanSound setting for the chosen time and calls one of AlarmReceiver's static sound
 * methods: the ringtone, or one of two adhan sounds picked from the adhan_type preference.
 */
package app.calc;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.prayer.Day;
import app.prayer.PrayerRepository;

import net.zenvilio.kaaabacompass.R;
import net.zenvilio.kaabacompass.control.AlarmReceiver;

public class AdhanAlarmTask implements Runnable {
    /**
     * Passed on to the static AlarmReceiver sound methods along with the context; this class calls
     * nothing on it directly.
     */
    private final AlarmReceiver receiver;
    private final Context context;
    /**
     * Picks which per-day setting drives the sound: 0 suhoor, 1 imsak, 2 iftar. It is also sent
     * back in the stop broadcast as ALARM_TARGET, and any other value posts the notification but
     * plays nothing.
     */
    private final int prayerIndex;
    private final String contentTitle;
    private final String contentText;

    public AdhanAlarmTask(AlarmReceiver alarmReceiver, Context context, int prayerIndex, String contentTitle, String contentText) {
        this.receiver = alarmReceiver;
        this.context = context;
        this.prayerIndex = prayerIndex;
        this.contentTitle = contentTitle;
        this.contentText = contentText;
    }

    @Override
    public void run() {
        Day fasting = PrayerRepository.getCurrentDay(context);
        // With no current day there is no notification and no sound.
        if (fasting != null) {
            // Alarms are acted on only for a fasted day; on other days the task ends before
            // anything is shown.
            if (!fasting.isFasted()) {
                return;
            }
            // create STOP intent
            Intent notificationIntent = new Intent(context, AlarmReceiver.class);
            notificationIntent.setAction("ACTION_STOP");
            notificationIntent.putExtra("ALARM_TARGET", prayerIndex);
            // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot for every
            // prayer and replaces its extras, so ALARM_TARGET holds the latest prayerIndex.
            PendingIntent stopAlarmIntent = PendingIntent.getBroadcast(context, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // build notification and attach STOP intent
            Notification noti = new NotificationCompat.Builder(context, "KC_CHANNEL_ID")                        // set channel for O+
                    .setSmallIcon(R.drawable.ic_stat_alarm)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setCategory(NotificationCompat.CATEGORY_EVENT)
                    .addAction(R.drawable.ic_stat_stop, context.getString(R.string.stop), stopAlarmIntent)
                    .build();
            // show the notification
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // The fixed id 123 makes each alarm replace the previous notification instead of
            // stacking. The notification is posted before the sound setting is checked, so a NONE
            // setting leaves it shown but silent.
            notificationManager.notify(123, noti);
            // get adhan type if required
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            // play alarm sound, depending on prayer
            switch (prayerIndex) {
                case 0 -> {                                     // suhoor
                    // RINGTONE plays the generic alarm sound; the break only leaves the switch,
                    // which has nothing after it.
                    if (fasting.getSuhoorAlarm() == AdhanSound.RINGTONE) {
                        AlarmReceiver.startAlarmSound(receiver, context);
                        break;
                    }
                    // Any setting other than RINGTONE or ADHAN, such as NONE, ends the task here.
                    if (fasting.getSuhoorAlarm() != AdhanSound.ADHAN) {
                        return;
                    }
                    // play adhan sound depending on its type
                    Madhab adhanType = (prefs != null && prefs.getString("adhan_type", "").equalsIgnoreCase("shia")) ? Madhab.SHIA : Madhab.SUNNA;
                    if (adhanType == Madhab.SUNNA) {
                        AlarmReceiver.playAsuSound(receiver, context);
                    } else {
                        AlarmReceiver.playAshSound(receiver, context);
                    }
                }
                case 1 -> {                                     // imsak
                    // Same selection as the suhoor branch, driven by the imsak setting.
                    if (fasting.getImsakAlarm() == AdhanSound.RINGTONE) {
                        AlarmReceiver.startAlarmSound(receiver, context);
                        break;
                    }
                    if (fasting.getImsakAlarm() != AdhanSound.ADHAN) {
                        return;
                    }
                    // play adhan sound depending on its type
                    Madhab adhanType = (prefs != null && prefs.getString("adhan_type", "").equalsIgnoreCase("shia")) ? Madhab.SHIA : Madhab.SUNNA;
                    if (adhanType == Madhab.SUNNA) {
                        AlarmReceiver.playAsuSound(receiver, context);
                    } else {
                        AlarmReceiver.playAshSound(receiver, context);
                    }
                }
                case 2 -> {                                     // iftar
                    // Same selection again, driven by the iftar setting.
                    if (fasting.getIftarAlarm() == AdhanSound.RINGTONE) {
                        AlarmReceiver.startAlarmSound(receiver, context);
                        break;
                    }
                    if (fasting.getIftarAlarm() != AdhanSound.ADHAN) {
                        return;
                    }
                    // play adhan sound depending on its type
                    Madhab adhanType = (prefs != null && prefs.getString("adhan_type", "").equalsIgnoreCase("shia")) ? Madhab.SHIA : Madhab.SUNNA;
                    if (adhanType == Madhab.SUNNA) {
                        AlarmReceiver.playAsuSound(receiver, context);
                    } else {
                        AlarmReceiver.playAshSound(receiver, context);
                    }
                }
            }
        }
    }

}
