/*
 * Builds the repository, the alarm scheduler, the location tracker and the prayer settings, then
 * hands three repository data fields to updateMonth, a LocationChangeObserver and updateDay.
 * updateMonth turns an IslamicMonth into MonthSettings. updateCoordinates turns the stored
 * LocationRecord into CalculationSettings and also copies it into the tracker. updateDay gives
 * computeAlarms a Day together with the coordinates, the fasting flag and the settings. The
 * constructor handles the month, then the coordinates, then the day, because the day's alarms use
 * the two values before it.
 */
package app.prayer;

import android.content.Context;

import app.calc.PrayerAlarmScheduler;
import app.calc.QiblaLocationTracker;
import app.calc.ResultListener;
import app.model.AlarmState;
import app.model.CalculationSettings;
import app.model.MonthSettings;

/**
 * Combines the repository data with the calculation settings and publishes the results as live data.
 */
public class PrayerModel implements ResultListener {
    /**
     * Its last and saved position fields are overwritten from the LocationRecord each time
     * updateCoordinates runs with a record.
     */
    public QiblaLocationTracker locationTracker;
    public b.o.n<CalculationSettings> coordinatesData;
    public b.o.n<MonthSettings> monthSettingsData;
    public b.o.n<AlarmState> prayerTimesData;

    public PrayerAlarmScheduler calculator;
    public PrayerRepository repository;
    public PrayerSettings preferences;

    public PrayerModel(Context context) {
        repository = new PrayerRepository(context);
        calculator = new PrayerAlarmScheduler(context);
        locationTracker = new QiblaLocationTracker(context);
        coordinatesData = new b.o.n<>();
        monthSettingsData = new b.o.n<>();
        prayerTimesData = new b.o.n<>();
        // Only claims the listener slot if it is free, so an existing listener is not replaced.
        if (locationTracker.listener == null)
            locationTracker.listener = this;
        preferences = new PrayerSettings(context);

        // observe and update from repository data having valid values
        repository.islamicMonthData.f(this::updateMonth);
        repository.locationData.f(new LocationChangeObserver(this));
        repository.dayData.f(this::updateDay);

        // make sure we have starter values
        IslamicMonth islamicMonth = repository.islamicMonthData.d();
        // With no stored month, default MonthSettings are only queued for saving;
        // monthSettingsData is not filled in this branch.
        if (islamicMonth == null) {
            // The new MonthSettings already holds this year's or the coming Ramadan from its own
            // update().
            MonthSettings defaultValues = new MonthSettings();
            repository.saveMonth(defaultValues);
        } else {
            updateMonth(islamicMonth);
        }

        // Runs even without a stored location, publishing default CalculationSettings.
        updateCoordinates();

        Day day = repository.dayData.d();
        // This branch only runs when no Day is stored, so computeAlarms receives a null day.
        // Saving its result creates the first Day record.
        if (day == null) {
            // Here a missing month setting counts as not fasting.
            boolean isFasting = monthSettingsData.d() != null ?
                    monthSettingsData.d().isFasting() : false;

            CalculationSettings coordinates = coordinatesData.d();
            // When no location record exists, coordinates can still be a default
            // CalculationSettings holding 500 values, and computeAlarms receives them unchanged.
            AlarmState prayerTimes = calculator.computeAlarms(
                    coordinates,
                    day,
                    isFasting,
                    preferences);

            repository.saveDayInfo(prayerTimes);
        }
    }

    /**
     * Update coordinates settings with values from repository.
     */
    public final void updateCoordinates() {
        // Reuses the previously published object, so without a record its earlier values are
        // published again.
        CalculationSettings coordinatesSettings = coordinatesData.d();
        if (coordinatesSettings == null) {
            // A new CalculationSettings starts at 500, 500, so hasLocation() stays false until a
            // record fills it.
            coordinatesSettings = new CalculationSettings();
        }

        LocationRecord record = repository.locationData.d();
        if (record != null) {
            // The tracker gets the same record values as the settings below, so both agree on the
            // current and saved place.
            locationTracker.lastLatitude = record.latitude;
            locationTracker.lastLongitude = record.longitude;
            locationTracker.lastLocationName = record.city;

            locationTracker.savedLatitude = record.savedLatitude;
            locationTracker.savedLongitude = record.savedLongitude;
            locationTracker.savedLocationName = record.savedLocationName;

            coordinatesSettings.setLatitude(record.latitude);
            coordinatesSettings.setLongitude(record.longitude);
            coordinatesSettings.setPlace(record.city);

            // The qibla bearing is passed on, narrowed to float.
            coordinatesSettings.setQiblaDirection((float) record.qiblaDirection);

            coordinatesSettings.setSavedLatitude(record.savedLatitude);
            coordinatesSettings.setSavedLongitude(record.savedLongitude);
            coordinatesSettings.setSavedPlace(record.savedLocationName);
        }
        // publish the new coordinates to monitorers
        coordinatesData.j(coordinatesSettings);
    }

    /**
     * Update month settings with values from repository.
     */
    public final void updateMonth(IslamicMonth settings) {
        // A null month is ignored, so the last published settings stay in place.
        if (settings == null)
            return;

        MonthSettings monthSettings = monthSettingsData.d();
        if (monthSettings == null)
            monthSettings = new MonthSettings();
        monthSettings.setStartDate(settings.begin);
        monthSettings.setEndDate(settings.end);
        // update() keeps the record's dates unless one of them is null or the end has already
        // passed; in that case both are replaced. For example, a stored Ramadan that ended
        // yesterday becomes the coming one.
        monthSettings.update();

        // publish the month settings to monitores
        monthSettingsData.j(monthSettings);
    }

    /**
     * Update prayer times with values from repository and calculation settings.
     */
    public final void updateDay(Day day) {
        // A null Day produces no AlarmState, and nothing is published.
        if (day == null)
            return;
        // Unlike the constructor, a missing month setting here counts as fasting.
        boolean isFasting = monthSettingsData.d() == null ?
                true : monthSettingsData.d().isFasting();
        CalculationSettings coordinates = coordinatesData.d();
        // The alarms are computed afresh from the current coordinates and month on every updateDay
        // call, not only when those settings change.
        AlarmState prayerTimes = calculator.computeAlarms(coordinates, day, isFasting, preferences);

        // publish the new prayer times to monitorers
        prayerTimesData.j(prayerTimes);
    }
}
