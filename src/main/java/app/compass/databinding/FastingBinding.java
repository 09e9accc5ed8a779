/*
 * Holds the fasting screen's views under the names its observers use, such as fastingDay,
 * iftarTime and missingPosition. The constructor takes thirty-four views but keeps only sixteen;
 * the root, the container layouts, the titles and the tag texts are accepted and dropped.
 */
package app.compass.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

/** The views of layout fragment_fasting_frgmt that the fasting screen uses. */
public final class FastingBinding {
    /**
     * The alarm buttons show the sound icons that FastingTimeObserver sets.
     */
    public final ImageButton settingsButton, iftarAlarmButton, imsakAlarmButton, ramadanDateButton, suhoorAlarmButton;
    public final SwitchMaterial fastingDaySwitch;
    public final TextView fastingDay, iftarTime, imsakTime, missingPosition, monthModify, hoursValue, minutesValue,
            countdownTitle, ramadanDates, suhoorTime;

    /**
     * Parameters follow the layout's id names, while fields use new names. Passing two views of
     * the same type in swapped order, such as btnIftar and btnImsak, compiles and silently wires
     * the wrong view.
     */
    public FastingBinding(ConstraintLayout root, ImageButton btnFastingSettings, ImageButton btnIftar,
            ImageButton btnImsak, ImageButton btnRamDateModify, ImageButton btnSuhoor, ConstraintLayout lytFastingFrgmt,
            LinearLayout lytFasting, LinearLayout lytFastingDay, LinearLayout lytIftar, LinearLayout lytImsak,
            LinearLayout lytRamDate, LinearLayout lytRamadan, LinearLayout lytSettings, LinearLayout lytSuhoor,
            SwitchMaterial swtDaySetting, TextView txtFastingDay, TextView txtFastingDayTitle, TextView txtIftar,
            TextView txtIftarTime, TextView txtImsak, TextView txtImsakTime, TextView txtMissPosition,
            TextView txtMonthModify, TextView txtMoreHoursTag, TextView txtMoreHoursValue, TextView txtMoreMinutesTag,
            TextView txtMoreMinutesValue, TextView txtMoreTimeTo, TextView txtMoreToRam, TextView txtRamDate,
            TextView txtRamTitle, TextView txtSuhoor, TextView txtSuhoorTime) {
        settingsButton = btnFastingSettings;
        iftarAlarmButton = btnIftar;
        imsakAlarmButton = btnImsak;
        ramadanDateButton = btnRamDateModify;
        suhoorAlarmButton = btnSuhoor;
        fastingDaySwitch = swtDaySetting;
        fastingDay = txtFastingDay;
        iftarTime = txtIftarTime;
        imsakTime = txtImsakTime;
        missingPosition = txtMissPosition;
        monthModify = txtMonthModify;
        // The countdown digits come from the txtMore*Value views and countdownTitle from
        // txtMoreTimeTo; txtMoreToRam is not kept.
        hoursValue = txtMoreHoursValue;
        minutesValue = txtMoreMinutesValue;
        countdownTitle = txtMoreTimeTo;
        ramadanDates = txtRamDate;
        suhoorTime = txtSuhoorTime;
    }
}
