/*
 * Reacts to two broadcast actions. ACTION_START picks a string pair for target 0, 1 or 2 and hands
 * it, with this receiver, to an AdhanAlarmTask thread; for target 2 it also starts a
 * PrayerTimesUpdater thread. ACTION_STOP cancels a notification and halts any sound. The static
 * helpers swap the one shared MediaPlayer and release the previous player first, so at most one
 * clip is held at a time.
 */
package net.zenvilio.kaabacompass.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;

import b.i.b.n;

import app.calc.AdhanAlarmTask;
import app.calc.PrayerTimesUpdater;

import net.zenvilio.kaaabacompass.R;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Shared by all receiver instances and the static helpers. It is null when no clip is held,
     * and the stop branch and the completion listeners rely on that.
     */
    public static MediaPlayer player;
    public Handler handler = new Handler();
    /**
     * Stops the player but does not release it, and does nothing if playback has already ended or
     * the field was cleared.
     */
    public Runnable stopPlaybackTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying())
                player.stop();
        }
    };

    /**
     * Plays the alarm ringtone in a loop.
     */
    public static void startAlarmSound(AlarmReceiver receiver, Context context)
    {
        // Releasing before reassigning cuts off a clip that is still playing rather than leaving
        // its player unreleased.
        if (player != null) player.release();
        player = MediaPlayer.create(context, R.raw.ringtone);
        player.setLooping(true);
        player.start();

        //
        // Schedule a stop playback of the audio after 60 seconds.
        receiver.handler.postDelayed(receiver.stopPlaybackTask, 60000);
    }

    public static void playAsuSound(AlarmReceiver receiver, Context context)
    {
        if (player != null) player.release();
        player = MediaPlayer.create(context, R.raw.asu);
        // When the one-shot clip ends, the listener frees it and clears the shared field, so a
        // later stop request finds null and skips.
        player.setOnCompletionListener(mp -> { mp.release(); player = null; });
        player.start();
    }

    public static void playAshSound(AlarmReceiver receiver, Context context)
    {
        if (player != null) player.release();
        player = MediaPlayer.create(context, R.raw.ash);
        player.setOnCompletionListener(mp -> { mp.release(); player = null; });
        player.start();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The action is compared without regard to case, so "action_start" is accepted too.
        if (intent.getAction().equalsIgnoreCase("ACTION_START")) {
            int alarmTarget = intent.getIntExtra("ALARM_TARGET",-1);
            int alarmIftarStatus = intent.getIntExtra("ALARM_IFTAR_STATUS",-1);
            String targetName;
            String targetMessage;

            switch (alarmTarget) {
                case 0: //Suhoor
                    targetName = context.getString(R.string.suhoor);
                    targetMessage = context.getString(R.string.suhoor_notification_message);
                    break;
                case 1: //Imsak
                    targetName = context.getString(R.string.imsak);
                    targetMessage = context.getString(R.string.imsak_notification_message);
                    break;
                case 2: //Iftar
                    targetName = context.getString(R.string.iftar);
                    targetMessage = context.getString(R.string.iftar_notification_message);
                    break;
                // Any other target, including the -1 default when the extra is missing, ends
                // handling and starts no thread.
                default:
                    return;
            }

            AdhanAlarmTask adhanAlarmTask;

            // The condition reduces to "not target 2 with status 0". Targets 0 and 1 always run
            // the task, and target 2 runs it for any status other than 0, including the -1
            // default.
            if ( alarmTarget != 2 || (alarmTarget == 2 &&  alarmIftarStatus != 0))
            {
                adhanAlarmTask = new AdhanAlarmTask(this, context, alarmTarget, targetName, targetMessage);
                new Thread(adhanAlarmTask).start();
            }

            // Target 2 refreshes prayer times even when the alarm task was skipped above.
            if ( alarmTarget == 2 ) {
                PrayerTimesUpdater prayerTimesUpdater =
                        new PrayerTimesUpdater(this, context);
                new Thread(prayerTimesUpdater).start();
            }
        }
        else if (intent.getAction().equalsIgnoreCase("ACTION_STOP")) {
            n notificationManager = new n(context);

            //Cancel the alarm notification.
            notificationManager.b_4.cancel(null, 123);

            // Cancel sound.
            if (player != null && player.isPlaying()) {
                player.stop();
                player.release();
                player = null;

                // Removes the pending stop task from this receiver's handler so it cannot fire
                // later.
                handler.removeCallbacks(stopPlaybackTask);
            }
        }
    }
}
