/*
 * Applies a choice from the alarm-type dialog: the row index is clamped to 0..2, turned into an
 * AdhanSound, and stored in the current day's AlarmState as the suhoor (choiceIndex 0), iftar (1)
 * or imsak (2) sound, after which the whole state is saved through the repository. Nothing is
 * saved when no day state is loaded or when choiceIndex is outside 0..2.
 */
package app.compass;

import android.content.DialogInterface;

import app.calc.AdhanSound;
import app.prayer.PrayerModel;
import app.model.AlarmState;


public class AlarmChoiceListener implements DialogInterface.OnClickListener {
    public final FastingFragment fragment;
    /**
     * Selects which sound field a click updates; FastingFragment passes the same 0, 1 or 2 it used
     * to choose the preselected row.
     */
    public final int choiceIndex;

    public AlarmChoiceListener(FastingFragment fragment, int index) {
        this.fragment = fragment;
        this.choiceIndex = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clamping turns an out-of-range index such as -1 into 0 and 5 into 2, so fromValue only
        // sees 0, 1 or 2.
        if (which < 0) {
            which = 0;
        }
        if (which > 2) {
            which = 2;
        }

        // Convert which from dialog index to AdhanSound value
        AdhanSound newAlarmType = AdhanSound.fromValue(which);
        switch (choiceIndex) {
            case 0: {
                PrayerModel prayer = fragment.viewModel.prayer;
                AlarmState alarmState = prayer.prayerTimesData.d();
                if (alarmState == null ) return;
                alarmState.suhoorSound = newAlarmType;

                prayer.repository.saveDayInfo(alarmState);
                break;
            }
            case 1: {
                PrayerModel prayer = fragment.viewModel.prayer;
                AlarmState alarmState = prayer.prayerTimesData.d();
                if (alarmState == null ) return;
                alarmState.iftarSound = newAlarmType;


                prayer.repository.saveDayInfo(alarmState);
                break;
            }
            case 2: {
                PrayerModel prayer = fragment.viewModel.prayer;
                AlarmState alarmState = prayer.prayerTimesData.d();
                if (alarmState == null ) return;
                alarmState.imsakSound = newAlarmType;

                prayer.repository.saveDayInfo(alarmState);
                break;
            }
        }
    }
}
