/*
 * Computes tomorrow's prayer times for the stored location and writes them into the current Day.
 * It sets the day's date, the fasting flag from the current Islamic month, and the imsak and iftar
 * times shifted by margins from preferences. The day is saved on the database executor, and the
 * suhoor, imsak and iftar alarms are then rescheduled from the in-memory day. Nothing is computed
 * or saved without a current day and a location.
 */
package app.calc;

import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import app.prayer.Day;
import app.prayer.IslamicMonth;
import app.prayer.PrayerDao;
import app.prayer.PrayerRepository;
import app.prayer.LocationRecord;
import app.prayer.DayUpdateViaDao;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import net.zenvilio.kaabacompass.control.AlarmReceiver;
import net.zenvilio.kaabacompass.data.KCDatabase;

/**
 * Computes the fasting times for tomorrow, saves them and schedules the alarms
 */
public class PrayerTimesUpdater implements Runnable {

    private final Context context;

    public PrayerTimesUpdater(AlarmReceiver alarmReceiver, Context context) {
        this.context = context;
    }


    @Override
    public void run() {
        Day oneDay = PrayerRepository.getCurrentDay(context);
        PrayerDao prayerDao = KCDatabase.getInstance(context).getCompassDao();
        // get current location
        LocationRecord location = prayerDao.getCurrentLocation();
        // The day row to update and a location are both needed; without either, nothing is
        // computed or scheduled.
        if (oneDay == null || location == null) {
            return;
        }
        // calculate prayer times
        SimpleArrayMap<String, Integer> methodMap = new ArrayMap<>();
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        methodMap.put("jaafari", 0);
        methodMap.put("uisk", 1);
        methodMap.put("isna", 2);
        methodMap.put("mwl", 3);
        methodMap.put("uqum", 4);
        methodMap.put("egas", 5);
        methodMap.put("igut", 6);
        PrayerCalculator calculator = new PrayerCalculator();
        // Maps the compute_method preference to the calculator's method number. A missing key
        // defaults to "uqum", which is 4, and missing preferences also give 4; for example "isna"
        // gives 2.
        calculator.method = ((prefs != null) ? methodMap.get(prefs.getString("compute_method", "uqum")) : 4);
        // apply config with preferred calculation method
        final LocalDate dateForTimes = LocalDate.now().plusDays(1);
        ArrayList<String> prayerTiming = calculator.getDatePrayerTimes(dateForTimes, location.getLatitude(), location.getLongitude());
        // Entry 0 is read as fajr and entry 5 as iftar, both as zero-padded HH:mm such as 04:52. A
        // list of five or fewer entries leaves the day unchanged and schedules nothing.
        if (prayerTiming.size() > 5) {
            LocalTime iftarTime = LocalTime.parse(prayerTiming.get(5), DateTimeFormatter.ofPattern("HH:mm"));
            LocalTime fajrTime = LocalTime.parse(prayerTiming.get(0), DateTimeFormatter.ofPattern("HH:mm"));
            // fetch current IslamicMonth
            boolean isFasted = false;
            IslamicMonth month = KCDatabase.getInstance(context).getCompassDao().getCurrentMonth();
            if (month != null) {
                // Fasting is set only in month 9 when tomorrow lies between its begin and end
                // dates, both ends included.
                if (month.getIndex() == 9 &&
                        ((month.getBegin().isBefore(dateForTimes) || month.getBegin().isEqual(dateForTimes)) &&
                                (month.getEnd().isAfter(dateForTimes) || month.getEnd().isEqual(dateForTimes)))) {
                    isFasted = true;
                }
            }
            oneDay.setDate(dateForTimes);
            oneDay.setFasted(isFasted);
            int imsakMargin;
            if (null != prefs) {
                String value = prefs.getString("imsak_margin", "0");
                try {
                    // Margins are stored as strings; text that does not parse as an integer counts
                    // as 0.
                    imsakMargin = Integer.parseInt(value);
                } catch (Exception ignore) {
                    imsakMargin = 0;
                }
            } else {
                imsakMargin = 0;
            }
            // Imsak is fajr minus the margin: fajr 04:50 with a margin of 10 gives 04:40.
            oneDay.setImsakTime(fajrTime.minusMinutes(imsakMargin));
            int iftarMargin;
            if (null != prefs) {
                String value = prefs.getString("iftar_margin", "0");
                try {
                    iftarMargin = Integer.parseInt(value);
                } catch (Exception ignore) {
                    iftarMargin = 0;
                }
            } else {
                iftarMargin = 0;
            }
            // Iftar is moved later by its margin: 19:12 plus 3 gives 19:15.
            oneDay.setIftarTime(iftarTime.plusMinutes(iftarMargin));
            PrayerDao compassDao = KCDatabase.getInstance(context).getCompassDao();
            // The save runs on the database executor, so it may finish after the alarms below are
            // set; scheduling reads the in-memory day, not the stored row.
            KCDatabase.databaseExecutor.execute(new DayUpdateViaDao(compassDao, oneDay));

            PrayerAlarmScheduler prayerAlarmScheduler = new PrayerAlarmScheduler(context);
            // suhoor alarm scheduler
            if (oneDay.getSuhoorAlarm() != AdhanSound.NONE) {
                LocalTime suhoorTimeForAlarm = oneDay.getImsakTime();
                int suhoorMarginForAlarm;
                if (null != prefs) {
                    String value = prefs.getString("suhoor_margin", "30");
                    try {
                        suhoorMarginForAlarm = Integer.parseInt(value);
                    } catch (Exception ignore) {
                        suhoorMarginForAlarm = 30;
                    }
                } else {
                    suhoorMarginForAlarm = 30;
                }
                // The suhoor alarm comes before imsak by suhoor_margin, which defaults to 30
                // minutes: imsak 04:40 gives 04:10.
                suhoorTimeForAlarm = suhoorTimeForAlarm.minusMinutes(suhoorMarginForAlarm);
                AdhanSound suhoorSound = oneDay.getSuhoorAlarm();
                // The PendingIntent returned by the cancel call is the one handed to setAlarm, so
                // the new alarm takes the old one's place.
                PendingIntent pending = prayerAlarmScheduler.cancelSuhoorAlarm();
                if (suhoorSound != AdhanSound.NONE) {
                    prayerAlarmScheduler.setAlarm(pending, dateForTimes, suhoorTimeForAlarm);
                }
            }
            // schedule imsak alarm
            if (oneDay.getImsakAlarm() != AdhanSound.NONE) {
                LocalTime imsakTimeForAlarm = oneDay.getImsakTime();
                AdhanSound imsakSound = oneDay.getImsakAlarm();
                PendingIntent imsakPending = prayerAlarmScheduler.cancelImsakAlarm();
                if (imsakSound != AdhanSound.NONE) {
                    prayerAlarmScheduler.setAlarm(imsakPending, dateForTimes, imsakTimeForAlarm);
                }
            }
            // schedule Iftar alarm
            AdhanSound iftarAlmSound = oneDay.getIftarAlarm();
            LocalTime iftarAlmTime = oneDay.getIftarTime();
            // Unlike the two alarms above, iftar has no NONE check here; its sound is passed to
            // cancelIftarAlarm, and the returned PendingIntent is always scheduled.
            PendingIntent iftarAlmPending = prayerAlarmScheduler.cancelIftarAlarm(iftarAlmSound);
            prayerAlarmScheduler.setAlarm(iftarAlmPending, dateForTimes, iftarAlmTime);
        }
    }

}
