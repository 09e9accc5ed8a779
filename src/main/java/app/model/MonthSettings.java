/*
 * Holds the Ramadan range as Gregorian LocalDates and derives it from the Hijrah calendar when the
 * dates are missing or over. The constructor runs update, so a new instance always has both dates.
 */
package app.model;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;

/**
 * The Ramadan start and end dates. A new one holds this year's Ramadan, or the coming one once it
 * has passed.
 */
public class MonthSettings {
    public LocalDate startDate;
    public LocalDate endDate;

    public MonthSettings() {
        update();
    }

    public void setStartDate(LocalDate startDate) { this.startDate = startDate; }

    public void setEndDate(LocalDate endDate) { this.endDate = endDate; }

    /** Moves missing or past dates to this year's Ramadan, or the coming one. */
    public void update() {
        // The dates are kept while both exist and the end is today or later, so a running or
        // coming Ramadan is not moved.
        if (startDate != null && endDate != null && !endDate.isBefore(LocalDate.now())) return;
        HijrahDate today = HijrahDate.now();
        // After month 9 the next Hijri year is used: in month 10 of year Y, Ramadan of Y+1 is
        // taken, while in months 1 to 9 it is that of Y.
        int year = today.get(ChronoField.YEAR) + (today.get(ChronoField.MONTH_OF_YEAR) > 9 ? 1 : 0);
        HijrahDate start = HijrahDate.of(year, 9, 1);
        startDate = LocalDate.from(start);
        // lengthOfMonth gives the month's day count, so the end is the last day of month 9.
        endDate = LocalDate.from(start.with(ChronoField.DAY_OF_MONTH, start.lengthOfMonth()));
    }

    /** Whether today lies within start..end, both inclusive. */
    public boolean isFasting() {
        LocalDate today = LocalDate.now();
        return startDate != null && endDate != null && !today.isBefore(startDate) && !today.isAfter(endDate);
    }
}
