package app.model;

import java.time.LocalDate;

/**
 * The Ramadan start and end dates.
 */
public class MonthSettings {
    public LocalDate startDate;
    public LocalDate endDate;

    public void setStartDate(LocalDate startDate) { this.startDate = startDate; }

    public void setEndDate(LocalDate endDate) { this.endDate = endDate; }
}
