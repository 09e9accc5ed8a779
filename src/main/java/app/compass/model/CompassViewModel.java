package app.compass.model;

import android.content.Context;

import app.model.CalculationSettings;
import app.prayer.PrayerModel;

/**
 * The fragments' view model, one per activity: it holds the prayer model and exposes the live
 * coordinates that the compass observes.
 */
public class CompassViewModel {
    public PrayerModel prayer;

    public CompassViewModel(Context context) {
        prayer = new PrayerModel(context);
    }

    public b.o.n<CalculationSettings> getLocation() {
        return prayer.coordinatesData;
    }
}
