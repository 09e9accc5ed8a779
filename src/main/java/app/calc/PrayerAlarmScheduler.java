package app.calc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.model.AlarmState;
import app.model.CalculationSettings;
import app.prayer.Day;
import app.prayer.PrayerSettings;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;

import net.zenvilio.kaabacompass.control.AlarmReceiver;

/**
 * Builds the suhoor, imsak and iftar alarm state for a day and registers the matching exact alarms
 * with AlarmManager.
 */
public class PrayerAlarmScheduler {

    public AlarmManager alarmManager;
    public Context context;

    public PrayerAlarmScheduler(Context context){
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.context = context;
    }

    /**
     * Returns the state without scheduling anything when the location is unknown, or when fewer
     * than six times come back and today is null or has no times. A non-null today replaces isTodayFasting with
     * today.isFasted.
     */
    public AlarmState computeAlarms(CalculationSettings coordinates, Day today, boolean isTodayFasting, PrayerSettings prayerSettings) {

        AlarmState newState = new AlarmState();

        if (today==null) {
            newState.suhoorSound = AdhanSound.NONE;
            newState.imsakSound = AdhanSound.NONE;
            newState.iftarSound = AdhanSound.NONE;
        } else {
            newState.suhoorSound = today.suhoorAlarm;
            newState.imsakSound = today.imsakAlarm;
            newState.iftarSound = today.iftarAlarm;
            isTodayFasting = today.isFasted;
        }

        newState.isFasted = isTodayFasting;

        // Initialize state fields
        LocalDate today_date = LocalDate.now();
        newState.date = today_date;

        // Prayer times can only be computed for a known location
        if (!coordinates.hasLocation()) return newState;

        PrayerCalculator calc = new PrayerCalculator();
        calc.method = prayerSettings.getComputeMethod();
        double lat = coordinates.latitude;
        double lon = coordinates.longitude;
        ArrayList<String> times = calc.getDatePrayerTimes(newState.date, lat, lon);

        // Formatter used to parse the times
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");

        // Iftar time
        LocalTime iftar_time;
        // Index 5 is read as the iftar time and index 0 as the imsak reference. Both are parsed as
        // "HH:mm".
        if (times.size() > 5) {
            iftar_time = LocalTime.parse(times.get(5), formatter);
            // Once now is past iftar plus its margin, the whole state moves to tomorrow, so
            // newState.date and all three alarms refer to the next day.
            if (LocalTime.now().isAfter(iftar_time.plusMinutes(prayerSettings.getIftarMargin()))) {
                LocalDate tomorrow = LocalDate.now().plusDays(1);
                newState.date = tomorrow;
                times = calc.getDatePrayerTimes(newState.date, lat, lon);
                iftar_time = LocalTime.parse(times.get(5), formatter);
            }
            // The margin is added after the rollover check. For example, iftar at 18:40 with a 5
            // minute margin gives 18:45.
            iftar_time = iftar_time.plusMinutes(prayerSettings.getIftarMargin());
            newState.iftarTime = iftar_time;
        }
        else {
            if (today == null || today.imsakTime == null) return newState;
            iftar_time = today.iftarTime;
            newState.iftarTime = iftar_time;
        }

        // Imsak time
        LocalTime imsak_time;
        // Time from which the suhoor time is counted back
        LocalTime reference_time;
        if (times.size() > 5) {
            reference_time = LocalTime.parse(times.get(0), formatter);
            // For example, a reference of 05:00 with an imsak margin of 10 gives imsak at 04:50.
            imsak_time = reference_time.minusMinutes(prayerSettings.getImsakMargin());
            newState.imsakTime = imsak_time;
        }
        else {
            // Reached only with a non-null today, because the iftar fallback above returns on
            // null.
            imsak_time = today.imsakTime;
            newState.imsakTime = imsak_time;
            // In this fallback, suhoor is counted back from today.imsakTime, which already holds the
            // imsak margin, rather than from the first computed time.
            reference_time = today.imsakTime.plusMinutes(prayerSettings.getImsakMargin());
        }

        // Suhoor Time
        LocalTime suhoor_time = reference_time.minusMinutes(prayerSettings.getImsakMargin()).
                minusMinutes(prayerSettings.getSuhoorMargin());
        // Suhoor counts back both margins from the reference. For example, 05:00 with an imsak
        // margin of 10 and a suhoor margin of 30 gives 04:20.
        newState.suhoorTime = suhoor_time;

        // Set the 3 alarms
        scheduleAlarms(newState);

        // Return state object
        return newState;
    }

    /**
     * Each slot is cancelled before it is set again, so a muted or non-fasting day leaves no
     * earlier alarm behind. Suhoor and imsak need a sound and a fasting day. Iftar is set whatever
     * its sound, which travels in the intent extra.
     */
    public final void scheduleAlarms(AlarmState state) {

        // Set the alarm 0 for the suhoor Time
        // Cancel any existing alarm for this slot
        PendingIntent pending = cancelSuhoorAlarm();
        if ((state.suhoorSound != AdhanSound.NONE) && state.isFasted)
            setAlarm(pending, state.date, state.suhoorTime);

        // Set the alarm 1 for the imsak Time
        // Cancel any existing alarm for this slot
        pending = cancelImsakAlarm();
        if ((state.imsakSound != AdhanSound.NONE) && state.isFasted)
            setAlarm(pending, state.date, state.imsakTime);

        // Set the alarm 2 for the iftar Time
        // Cancel any existing alarm for this slot
        pending = cancelIftarAlarm(state.iftarSound);
        setAlarm(pending, state.date, state.iftarTime);
    }

    /**
     *  Cancel an existing alarm for suhour time
     * @return a pending intent for action cancellation
     */
    public final PendingIntent cancelSuhoorAlarm() {
        // Request code 10 identifies this slot. Cancel matches on the same intent and request
        // code, so these must stay in step with the scheduling path.
        Intent myIntent = new Intent(context, AlarmReceiver.class);
        myIntent.setAction("ACTION_START");
        myIntent.putExtra("ALARM_TARGET", 0);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                10, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
        return pendingIntent;
    }

    /**
     *  Cancel an existing alarm for imsak time
     * @return a pending intent for action cancellation
     */
    public final PendingIntent cancelImsakAlarm() {
        Intent myIntent = new Intent(context, AlarmReceiver.class);
        myIntent.setAction("ACTION_START");
        myIntent.putExtra("ALARM_TARGET", 1);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                20, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
        return pendingIntent;
    }

    /**
     * FLAG_UPDATE_CURRENT writes the current iftar sound into the existing pending intent, so the
     * receiver sees the latest value.
     */
    public final PendingIntent cancelIftarAlarm(AdhanSound iftarSound) {
        Intent myIntent = new Intent(context, AlarmReceiver.class);
        myIntent.setAction("ACTION_START");
        myIntent.putExtra("ALARM_TARGET", 2);
        myIntent.putExtra("ALARM_IFTAR_STATUS", iftarSound.value);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                30, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
        return pendingIntent;
    }

    /**
     * This methods sets the alarm according to the parameters received.
     */
    public final void setAlarm(PendingIntent pending, LocalDate date, LocalTime time) {
        // A null date or time leaves the slot cancelled. A time already past on today's date is
        // skipped, while any other date is set.
        if ((date == null) || (time == null))
            return ;
        //Do not update the alarm if the time is already gone
        if (date.equals(LocalDate.now()) && LocalTime.now().isAfter(time)) return;
        // Starts from now in the default time zone. Calendar months are zero-based, hence m-1, so
        // March (3) becomes 2.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.YEAR, date.getYear());
        int m = date.getMonth().getValue();
        c.set(Calendar.MONTH, m-1);
        c.set(Calendar.DAY_OF_MONTH, date.getDayOfMonth());
        c.set(Calendar.HOUR_OF_DAY, time.getHour());
        c.set(Calendar.MINUTE, time.getMinute());
        c.set(Calendar.SECOND, 0);
        // Set with exact time
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setExactAndAllowWhileIdle fires even in Doze and exists only from API 23.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pending);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pending);
        }
    }

}
