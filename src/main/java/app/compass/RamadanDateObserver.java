/*
 * Updates the fasting fragment from a MonthSettings. It decides whether the date picker edits the
 * start or the end, stores the date the picker opens on, and writes the date range and the button
 * label.
 */
package app.compass;

import app.model.MonthSettings;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import net.zenvilio.kaaabacompass.R;

/**
 * Shows the Ramadan dates; before Ramadan the picker moves the start date, once it has begun the
 * end date.
 */
public final class RamadanDateObserver implements b.o.o<MonthSettings> {
    public final FastingFragment fragment;

    public RamadanDateObserver(FastingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(MonthSettings month) {
        // From the start day itself onward, the end date is the one edited: when today equals
        // startDate, isBefore is false, so end-date mode is on.
        fragment.isEndDateMode = !LocalDate.now().isBefore(month.startDate);
        fragment.selectedDate = fragment.isEndDateMode ? month.endDate : month.startDate;
        DateTimeFormatter format = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM);
        fragment.binding.ramadanDates.setText(format.format(month.startDate) + " - " + format.format(month.endDate));
        fragment.binding.monthModify.setText(fragment.isEndDateMode ? R.string.modify_end_date : R.string.modify_start_date);
    }
}
