/*
 * Drives the fasting screen: R inflates the layout and builds a FastingBinding, and i0 obtains the
 * CompassViewModel, registers observers on its coordinates, month-settings and prayer-times data,
 * and attaches the click and switch listeners. Those listeners edit the loaded AlarmState or
 * MonthSettings in place and save them through prayer.repository; the fasting switch also cancels
 * and reschedules alarms through PrayerAlarmScheduler. A countdown to the start or end of the fast
 * is computed from fastingDay and the current clock, refreshed in e0 and on each time-tick
 * broadcast while the receiver is registered between e0 and a0.
 */
package app.compass;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.constraintlayout.widget.ConstraintLayout;

import b.m.b.z;
import b.o.u;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.calc.AdhanSound;
import app.calc.PrayerAlarmScheduler;
import app.prayer.PrayerModel;
import app.compass.databinding.FastingBinding;
import app.model.AlarmState;
import app.compass.model.CompassViewModel;
import app.model.MonthSettings;

import java.text.DecimalFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DecimalStyle;
import java.time.format.FormatStyle;

import net.zenvilio.kaabacompass.FastSettingsActivity;
import net.zenvilio.kaaabacompass.R;

public class FastingFragment extends b.m.b.m {

    public static final int ZERO_VALUE = 0;
    /**
     * Set in R, used by i0 and the countdown, and cleared in T.
     */
    public FastingBinding binding;

    ////////////////////////////////////
    //////////// VIEW MODEL ////////////
    ////////////////////////////////////
    //// ViewModel
    public CompassViewModel viewModel;
    //// Data
    public AlarmState fastingDay;
    /**
     * Centre of the Ramadan date picker: its initial date and its min and max limits are derived
     * from this value, and the picker is not shown while it is null.
     */
    public LocalDate selectedDate;
    /**
     * Current alarm types used only to preselect a row in the alarm choice dialog; a null type is
     * read as NONE and is also written back as NONE there.
     */
    public AdhanSound suhoorAlarmType;
    public AdhanSound iftarAlarmType;
    public AdhanSound imsakAlarmType;
    public boolean isReady = false;
    /////////////////////////////////////////////////
    ///////////////// RAMADAN SETTINGS //////////////
    /////////////////////////////////////////////////
    //// Currently selecting either start or end date
    public boolean isEndDateMode = false;
    // Two-digit countdown formatting
    public final DecimalFormat twoDigitFormat = new DecimalFormat("00");
    /**
     * Created in i0, registered in e0 and unregistered in a0; each broadcast it receives
     * recomputes the countdown.
     */
    public BroadcastReceiver timeTickReceiver;


    /**
     * Stores the switch state as isFasted on the loaded AlarmState. Turning it on cancels the
     * suhoor and imsak alarms and reuses each returned PendingIntent to schedule, on the day's
     * date, at suhoorTime and iftarTime respectively, skipping either one whose sound is NONE;
     * turning it off only cancels both.
     */
    public final CompoundButton.OnCheckedChangeListener fastingSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            PrayerModel prayer = viewModel.prayer;
            AlarmState alarmState = prayer.prayerTimesData.d();
            // With no day loaded the change is not stored and no alarm is touched.
            if (alarmState == null) return;

            alarmState.isFasted = b;
            if ( b ) {
                PrayerAlarmScheduler calculator = prayer.calculator;
                PendingIntent suhoorIntent = calculator.cancelSuhoorAlarm();
                if (alarmState.suhoorSound != AdhanSound.NONE) {
                    calculator.setAlarm(suhoorIntent, alarmState.date, alarmState.suhoorTime);
                }
                PendingIntent iftarIntent = calculator.cancelImsakAlarm();
                if (alarmState.iftarSound != AdhanSound.NONE) {
                    calculator.setAlarm(iftarIntent, alarmState.date, alarmState.iftarTime);
                }
            }else{
                prayer.calculator.cancelSuhoorAlarm();
                prayer.calculator.cancelImsakAlarm();
            }

            // Saved in both branches so the new isFasted value persists whether alarms were
            // rescheduled or only cancelled.
            prayer.repository.saveDayInfo(alarmState);
        }
    };

    ////////////////////////////////////
    /////////// CLICK LISTENER /////////
    ////////////////////////////////////
    //// Listener

    public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months are 0-based, hence the +1: choosing March reports 2 and becomes
            // month 3. isEndDateMode decides whether the picked date replaces the Ramadan end or
            // start date; either way nothing is saved when no MonthSettings is loaded.
            if (isEndDateMode) {
                PrayerModel prayer = viewModel.prayer;
                LocalDate ramEndDate = LocalDate.of(year, monthOfYear + 1, dayOfMonth);

                MonthSettings monthSettings = prayer.monthSettingsData.d();
                if (monthSettings == null ) return;
                monthSettings.setEndDate(ramEndDate);

                prayer.repository.saveMonth(monthSettings);
            } else {
                PrayerModel prayer = viewModel.prayer;
                LocalDate ramStartDate = LocalDate.of(year, monthOfYear + 1, dayOfMonth);

                MonthSettings monthSettings = prayer.monthSettingsData.d();
                if (monthSettings == null ) return;
                monthSettings.setStartDate(ramStartDate);
                prayer.repository.saveMonth(monthSettings);
            }
        }
    };


    /**
     * Shows a three-row single-choice list (disabled, alarm, azan) whose rows line up with
     * AdhanSound values 0..2. An alarmType of 0, 1 or 2 picks which of the fragment's current
     * types is preselected and which AlarmChoiceListener field a tap updates; any other alarmType
     * preselects row 0 and a tap changes nothing. The OK label is paired with a NoOpClickListener.
     */
    public static void showAlarmChoiceDialog(FastingFragment fragment, int alarmType) {

        b.b.c.i.a_2 prayerAlertDialogBuilder = new b.b.c.i.a_2(fragment.p0());
        prayerAlertDialogBuilder.a.d = fragment.B(R.string.alarm_choice);

        String[] listOptions = {fragment.B(R.string.disabled), fragment.B(R.string.alarm), fragment.B(R.string.azan)};

        // These defaults keep the .value reads below from failing on a null type, and they stay
        // assigned on the fragment afterwards.
        if (fragment.suhoorAlarmType == null) fragment.suhoorAlarmType = AdhanSound.NONE;
        if (fragment.iftarAlarmType == null) fragment.iftarAlarmType = AdhanSound.NONE;
        if (fragment.imsakAlarmType == null) fragment.imsakAlarmType = AdhanSound.NONE;

        int selectedItem = alarmType == 0 ? fragment.suhoorAlarmType.value : alarmType == 1 ? fragment.iftarAlarmType.value : alarmType == 2 ? fragment.imsakAlarmType.value : 0;

        DialogInterface.OnClickListener onSelect = new AlarmChoiceListener(fragment, alarmType);
        AlertController.b_2 params = prayerAlertDialogBuilder.a;
        params.l = listOptions;
        params.n = onSelect;
        params.s = selectedItem;
        params.r = true;
        NoOpClickListener onOk = new NoOpClickListener(fragment);
        params.g = params.a.getText(R.string.ok);
        prayerAlertDialogBuilder.a.h = onOk;
        Dialog dialog = prayerAlertDialogBuilder.a();
        dialog.setCanceledOnTouchOutside(false); // Keep the selection dialog open on outside touches
        dialog.show();
    }

    public final View.OnClickListener datePickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing opens until selectedDate is known, because the initial date and both limits
            // are derived from it.
            if (selectedDate == null) return;

            MonthSettings monthSettings = viewModel.prayer.monthSettingsData.d();
            int year = selectedDate.getYear();
            int month = selectedDate.getMonthValue();
            month--; // Month reported in range 1-12, DatePicker range is 0-11
            int day = selectedDate.getDayOfMonth();

            // Set Max Date or Min Date Depending on Either Start Date Or End Date Were Selecting
            DatePickerDialog.OnDateSetListener onDateSetListener = dateSetListener;
            // The picker opens on selectedDate and reports the chosen date back to
            // dateSetListener.
            DatePickerDialog datePickerDialog = new DatePickerDialog(p0(), R.style.datePickerStyle, onDateSetListener, year, month, day);

            long minOrMaxDate = 0;
            // Limits are epoch milliseconds at local midnight. Example with selectedDate on the
            // 10th: end mode allows the 10th to the 11th, while start mode allows the 6th to the
            // 14th.
            if (isEndDateMode) {
                // Allow up to 1 day after the selected date
                minOrMaxDate = selectedDate.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                // Limits are local midnight in epoch milliseconds, the same base as the max date.
                datePickerDialog.getDatePicker().setMinDate(selectedDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                datePickerDialog.getDatePicker().setMaxDate(minOrMaxDate);
            } else {
                // Allow 4 days in each direction
                minOrMaxDate = selectedDate.plusDays(4).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                datePickerDialog.getDatePicker().setMinDate(selectedDate.minusDays(4).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                datePickerDialog.getDatePicker().setMaxDate(minOrMaxDate);
            }

            // Show the picker
            datePickerDialog.show();
        }
    };

    /////////////////////////////////////////////////
    ////////////// PRAYER TIME LISTENERS ////////////
    /////////////////////////////////////////////////

    public final View.OnClickListener suhoorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The 0, 1 and 2 passed by these three listeners are the same codes
            // AlarmChoiceListener uses to pick the suhoor, iftar and imsak field.
            FastingFragment.showAlarmChoiceDialog(FastingFragment.this, 0);
        }

    };

    public final View.OnClickListener iftarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FastingFragment.showAlarmChoiceDialog(FastingFragment.this, 1);
        }
    };
    public final View.OnClickListener imsakClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FastingFragment.showAlarmChoiceDialog(FastingFragment.this, 2);
        }
    };
    /////////////////////////////////////////////////
    ////////////////////// SETTINGS LISTENERS ///////
    /////////////////////////////////////////////////

    public final View.OnClickListener settingsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(p0(), FastSettingsActivity.class);
            z host = t_2;
            // Throws IllegalStateException when t_2 is null instead of starting
            // FastSettingsActivity; otherwise the Intent is started from the Context in host.c.
            if (host == null) {
                throw new IllegalStateException("Fragment " + FastingFragment.this + " not attached to Activity");
            }
            Context context = host.c;
            context.startActivity(intent, null);
        }
    };
    /////////////////////////////////////////////////
    /////////////LIFECYCLE METHODS ////////////////
    /////////////////////////////////////////////////
    public FastingFragment() {
        // Required empty public constructor
    }

    /////////////////////////////////////////////////
    /////////////CUSTOM METHODS ////////////////
    /////////////////////////////////////////////////
    public final void updateFastingCountdown() {
        // These guards make the method do nothing until the view model and a fasting day with a
        // date, imsakTime and iftarTime exist, so text from an earlier run stays on screen.
        if (viewModel == null) {
            return;
        }

        if (fastingDay == null || fastingDay.date == null || fastingDay.imsakTime == null || fastingDay.iftarTime == null)
            return;

        // Counts down to iftarTime only on fastingDay's own date, between imsak and iftar; after
        // iftar on that date it returns and leaves the previous text. Any other date, or a time
        // before imsak, counts down to imsakTime. Example: imsak 04:30, iftar 19:10 and now 15:45
        // give 03 and 25.
        if (LocalDate.now().isEqual(fastingDay.date) && !LocalTime.now().isBefore(fastingDay.imsakTime)) {
            if (!LocalTime.now().isBefore(fastingDay.iftarTime)) {
                return;
            }
            // Fast has begun and not yet ended: count down to its end
            binding.countdownTitle.setText(B(R.string.before_end_fast));
            // The duration is positive here, so toHours and the minute remainder need no
            // wrap-around adjustment.
            Duration duration = Duration.between(LocalTime.now(), fastingDay.iftarTime);
            binding.hoursValue.setText(twoDigitFormat.format(duration.toHours()));
            binding.minutesValue.setText(formatMinutesUntilEnd(fastingDay.iftarTime));
        } else {
            // Count down to the start of the fast
            binding.countdownTitle.setText(B(R.string.before_begin_fast));
            // Both values are times of day only, so a target earlier than now relies on the wrap
            // adjustments inside the two formatters.
            binding.hoursValue.setText(formatHoursUntil(fastingDay.imsakTime));
            binding.minutesValue.setText(formatMinutesUntilStart(fastingDay.imsakTime));
        }

    }

    /**
     * Returns tomorrow's date in the default locale's full style; above LOLLIPOP_MR1 the digits
     * also follow the default locale's DecimalStyle.
     */
    public final String formatTomorrow() {
        // Set Date Format
        DateTimeFormatter localizedDate;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            localizedDate = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).withDecimalStyle(DecimalStyle.ofDefaultLocale());
        } else {
            localizedDate = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL);
        }
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        return localizedDate.format(tomorrow);
    }

    /////////////////////////////////////////////////
    /////////////////FORMATTING ////////////////////
    /////////////////////////////////////////////////

    public final String formatHoursUntil(LocalTime time) {
        // Both values are times of day only, so a target earlier than now gives a negative duration.
        Duration duration = Duration.between(LocalTime.now(), time);
        Long hours = duration.toHours();
        // Adding 23 turns a negative count into the hours until that time tomorrow: now 22:00:20
        // and target 04:30 give -17h30m20s, toHours -17, shown as 06.
        if (duration.isNegative()) hours += 23;
        return twoDigitFormat.format(hours);
    }


    public final String formatMinutesUntilEnd(LocalTime time) {
        LocalTime now = LocalTime.now();
        // Gives the minutes left over after whole hours; the caller only reaches this while now is
        // before time, so the result stays in 0..59, e.g. 205 minutes shows 25.
        Long minutes = Duration.between(now, time).toMinutes() % 60;
        return twoDigitFormat.format(minutes);
    }


    public final String formatMinutesUntilStart(LocalTime time) {
        // The remainder keeps the sign of the duration, so it is negative or 0 when the target is
        // earlier than now.
        Duration duration = Duration.between(LocalTime.now(), time);
        Long minutes = (duration.toMinutes()) % 60;
        // With the same 22:00:20 and 04:30, toMinutes is -1050, the remainder -30 and adding 59
        // gives 29, so together with formatHoursUntil the display reads 06:29 for 6h29m40s left.
        if (duration.isNegative()) minutes += 59;
        return twoDigitFormat.format(minutes);
    }

    /**
     * Only defers to super.
     */
    @Override
    public void O(Bundle savedInstanceState) {
        super.O(savedInstanceState);

    }

    /**
     * Inflates the layout, then looks up each required view in turn, recording its id before each
     * lookup so that a missing view breaks out of the labeled block and is reported by resource
     * name. Only when every view is found is the FastingBinding built and the root returned.
     */
    @Override
    public View R(LayoutInflater inflater,ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fasting_frgmt, container, false);

        // Look up every required view; the first missing one is reported by its id
        int missingId;
        bindViews:
        {
            missingId = R.id.btnFastingSettings;
            ImageButton btnFastingSettings = view.findViewById(R.id.btnFastingSettings);
            if (btnFastingSettings == null) break bindViews;
            missingId = R.id.btnIftar;
            ImageButton btnIftar = view.findViewById(R.id.btnIftar);
            if (btnIftar == null) break bindViews;
            missingId = R.id.btnImsak;
            ImageButton btnImsak = view.findViewById(R.id.btnImsak);
            if (btnImsak == null) break bindViews;
            missingId = R.id.btnRamDateModify;
            ImageButton btnRamDateModify = view.findViewById(R.id.btnRamDateModify);
            if (btnRamDateModify == null) break bindViews;
            missingId = R.id.btnSuhoor;
            ImageButton btnSuhoor = view.findViewById(R.id.btnSuhoor);
            if (btnSuhoor == null) break bindViews;
            // The cast assumes the inflated root is a ConstraintLayout and throws
            // ClassCastException otherwise; root goes into FastingBinding twice, as its root and
            // as a layout argument.
            ConstraintLayout root = (ConstraintLayout) view;
            missingId = R.id.lytFasting;
            LinearLayout lytFasting = view.findViewById(R.id.lytFasting);
            if (lytFasting == null) break bindViews;
            missingId = R.id.lytFastingDay;
            LinearLayout lytFastingDay = view.findViewById(R.id.lytFastingDay);
            if (lytFastingDay == null) break bindViews;
            missingId = R.id.lytIftar;
            LinearLayout lytIftar = view.findViewById(R.id.lytIftar);
            if (lytIftar == null) break bindViews;
            missingId = R.id.lytImsak;
            LinearLayout lytImsak = view.findViewById(R.id.lytImsak);
            if (lytImsak == null) break bindViews;
            missingId = R.id.lytRamDate;
            LinearLayout lytRamDate = view.findViewById(R.id.lytRamDate);
            if (lytRamDate == null) break bindViews;
            missingId = R.id.lytRamadan;
            LinearLayout lytRamadan = view.findViewById(R.id.lytRamadan);
            if (lytRamadan == null) break bindViews;
            missingId = R.id.lytSettings;
            LinearLayout lytSettings = view.findViewById(R.id.lytSettings);
            if (lytSettings == null) break bindViews;
            missingId = R.id.lytSuhoor;
            LinearLayout lytSuhoor = view.findViewById(R.id.lytSuhoor);
            if (lytSuhoor == null) break bindViews;
            missingId = R.id.swtDaySetting;
            SwitchMaterial swtDaySetting = view.findViewById(R.id.swtDaySetting);
            if (swtDaySetting == null) break bindViews;
            missingId = R.id.txtFastingDay;
            TextView txtFastingDay = view.findViewById(R.id.txtFastingDay);
            if (txtFastingDay == null) break bindViews;
            missingId = R.id.txtFastingDayTitle;
            TextView txtFastingDayTitle = view.findViewById(R.id.txtFastingDayTitle);
            if (txtFastingDayTitle == null) break bindViews;
            missingId = R.id.txtIftar;
            TextView txtIftar = view.findViewById(R.id.txtIftar);
            if (txtIftar == null) break bindViews;
            missingId = R.id.txtIftarTime;
            TextView txtIftarTime = view.findViewById(R.id.txtIftarTime);
            if (txtIftarTime == null) break bindViews;
            missingId = R.id.txtImsak;
            TextView txtImsak = view.findViewById(R.id.txtImsak);
            if (txtImsak == null) break bindViews;
            missingId = R.id.txtImsakTime;
            TextView txtImsakTime = view.findViewById(R.id.txtImsakTime);
            if (txtImsakTime == null) break bindViews;
            missingId = R.id.txtMissPosition;
            TextView txtMissPosition = view.findViewById(R.id.txtMissPosition);
            if (txtMissPosition == null) break bindViews;
            missingId = R.id.txtMonthModify;
            TextView txtMonthModify = view.findViewById(R.id.txtMonthModify);
            if (txtMonthModify == null) break bindViews;
            missingId = R.id.txtMoreHoursTag;
            TextView txtMoreHoursTag = view.findViewById(R.id.txtMoreHoursTag);
            if (txtMoreHoursTag == null) break bindViews;
            missingId = R.id.txtMoreHoursValue;
            TextView txtMoreHoursValue = view.findViewById(R.id.txtMoreHoursValue);
            if (txtMoreHoursValue == null) break bindViews;
            missingId = R.id.txtMoreMinutesTag;
            TextView txtMoreMinutesTag = view.findViewById(R.id.txtMoreMinutesTag);
            if (txtMoreMinutesTag == null) break bindViews;
            missingId = R.id.txtMoreMinutesValue;
            TextView txtMoreMinutesValue = view.findViewById(R.id.txtMoreMinutesValue);
            if (txtMoreMinutesValue == null) break bindViews;
            missingId = R.id.txtMoreTimeTo;
            TextView txtMoreTimeTo = view.findViewById(R.id.txtMoreTimeTo);
            if (txtMoreTimeTo == null) break bindViews;
            missingId = R.id.txtMoreToRam;
            TextView txtMoreToRam = view.findViewById(R.id.txtMoreToRam);
            if (txtMoreToRam == null) break bindViews;
            missingId = R.id.txtRamDate;
            TextView txtRamDate = view.findViewById(R.id.txtRamDate);
            if (txtRamDate == null) break bindViews;
            missingId = R.id.txtRamTitle;
            TextView txtRamTitle = view.findViewById(R.id.txtRamTitle);
            if (txtRamTitle == null) break bindViews;
            missingId = R.id.txtSuhoor;
            TextView txtSuhoor = view.findViewById(R.id.txtSuhoor);
            if (txtSuhoor == null) break bindViews;
            missingId = R.id.txtSuhoorTime;
            TextView txtSuhoorTime = view.findViewById(R.id.txtSuhoorTime);
            if (txtSuhoorTime == null) break bindViews;

            // The argument order must match the FastingBinding constructor; i0 and the countdown
            // reach the views through this binding afterwards.
            binding = new FastingBinding(root, btnFastingSettings, btnIftar,
                    btnImsak, btnRamDateModify, btnSuhoor, root,
                    lytFasting, lytFastingDay, lytIftar, lytImsak,
                    lytRamDate, lytRamadan, lytSettings, lytSuhoor,
                    swtDaySetting, txtFastingDay, txtFastingDayTitle, txtIftar, txtIftarTime,
                    txtImsak, txtImsakTime, txtMissPosition, txtMonthModify, txtMoreHoursTag,
                    txtMoreHoursValue, txtMoreMinutesTag, txtMoreMinutesValue, txtMoreTimeTo, txtMoreToRam,
                    txtRamDate, txtRamTitle, txtSuhoor, txtSuhoorTime);
            return root;
        }
        // Reached only through a break, when missingId holds the id of the view that was not
        // found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Builds the view model via u(p0()).a, subscribes one observer per data stream, each given
     * this fragment and tied to D(), attaches all listeners through binding, and creates the
     * time-tick receiver that e0 registers.
     */
    @Override
    public void i0(View view, Bundle savedInstanceState) {
        viewModel = new u( p0() ).a(CompassViewModel.class);
        viewModel.prayer.coordinatesData.e(D(), new FastingLocationObserver(FastingFragment.this));
        viewModel.prayer.monthSettingsData.e(D(), new RamadanDateObserver(FastingFragment.this) );
        viewModel.prayer.prayerTimesData.e(D(), new FastingTimeObserver(FastingFragment.this));

       binding.fastingDaySwitch.setOnCheckedChangeListener(fastingSwitchListener);
        binding.ramadanDateButton.setOnClickListener(datePickerClickListener);

        binding.suhoorAlarmButton.setOnClickListener(suhoorClickListener);
        binding.iftarAlarmButton.setOnClickListener(iftarClickListener);
        binding.imsakAlarmButton.setOnClickListener(imsakClickListener);
        binding.settingsButton.setOnClickListener(settingsClickListener);

        //TIME_TICK Receiver

        timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateFastingCountdown();
            }
        };
    }

    @Override
    public void e0() {
        super.e0();
        // Refreshes once right away, since ACTION_TIME_TICK arrives only on minute boundaries and
        // the display would otherwise stay stale until the next one.
        updateFastingCountdown();
        p0().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    public void g0() {
        super.g0();

    }

    @Override
    public void a0() {
        super.a0();

        // Pairs with the registration in e0; unregisterReceiver throws IllegalArgumentException
        // for a receiver that is not registered, so the two calls must stay balanced.
        p0().unregisterReceiver(timeTickReceiver);
    }

    @Override
    public void h0() {
        super.h0();

    }

    @Override
    public void T() {
        super.T();

        // Drops the views built in R; R builds a new binding the next time it runs.
        binding = null;
    }
}
