/*
 * Gets the compass DAO from KCDatabase and reads the stored Islamic month, location and day. Each
 * of the three values is passed to f with a fixed observer instance. The save methods reuse the
 * value held in the matching field, or create a new record when it is null. They copy the given
 * settings into that record and queue an insert or update task on KCDatabase.databaseExecutor.
 * Saving therefore depends on the fields the constructor filled.
 */
package app.prayer;

import android.content.Context;

import app.model.AlarmState;
import app.model.MonthSettings;
import net.zenvilio.kaabacompass.data.KCDatabase;

/**
 * Access to the stored Islamic month, location and day records.
 */
public class PrayerRepository {
    public PrayerDao dao;

    public b.o.n<LocationRecord> locationData;
    public b.o.n<IslamicMonth> islamicMonthData;
    public b.o.n<Day> dayData;

    public PrayerRepository(Context context) {
        dao = KCDatabase.getInstance(context).getCompassDao();
        islamicMonthData = dao.getIslamicMonth();
        locationData = dao.getLocation();
        dayData = dao.getDay();
        islamicMonthData.f(IslamicMonthObserver.instance);
        locationData.f(LocationObserver.instance);
        dayData.f(DayObserver.instance);
    }

    /**
     * Static, so it needs no repository instance. It fetches the DAO again on each call and reads
     * the current day straight from it, not through dayData.
     */
    public static Day getCurrentDay(Context context) {
        PrayerDao localDatabase = KCDatabase.getInstance(context).getCompassDao();
        return localDatabase.getCurrentDay();
    }

    public void saveDayInfo(AlarmState prayerTimes) {
        // A null Day from dayData means nothing is stored yet, so a fresh Day is built and
        // inserted. Otherwise the loaded object itself is modified and updated.
        Day day = dayData.d();
        boolean insertOperation = (day == null);
        if (insertOperation) {
            day = new Day();
        }

        // isCurrent is forced to true on both the insert and the update path.
        day.isCurrent = true;
        day.isFasted = prayerTimes.isFasted;
        day.date = prayerTimes.date;
        day.imsakTime = prayerTimes.imsakTime;
        day.iftarTime = prayerTimes.iftarTime;
        day.suhoorAlarm = prayerTimes.suhoorSound;
        day.imsakAlarm = prayerTimes.imsakSound;
        day.iftarAlarm = prayerTimes.iftarSound;

        if (insertOperation) {
            // The write runs on databaseExecutor, not on the calling thread. The task receives
            // this repository along with the filled Day.
            KCDatabase.databaseExecutor.execute(new DayInsertTask(this, day));
        } else {
            KCDatabase.databaseExecutor.execute(new DayUpdateTask(this, day));
        }
    }

    public void saveMonth(MonthSettings monthSettings) {
        // Same insert-or-update choice as saveDayInfo: a null month record leads to
        // IslamicMonthInsertTask, an existing one to IslamicMonthUpdateTask.
        IslamicMonth record = islamicMonthData.d();
        boolean insertOperation = (record == null);
        if (insertOperation) {
            record = new IslamicMonth();
        }

        record.isCurrent = true;
        record.index = 9; // ninth month of the Islamic calendar
        // The month's begin and end come straight from the MonthSettings start and end dates.
        record.begin = monthSettings.startDate;
        record.end = monthSettings.endDate;
        if (insertOperation) {
            KCDatabase.databaseExecutor.execute(new IslamicMonthInsertTask(this, record));
        } else {
            KCDatabase.databaseExecutor.execute(new IslamicMonthUpdateTask(this, record));
        }
    }

}
