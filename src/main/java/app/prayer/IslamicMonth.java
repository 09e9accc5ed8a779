package app.prayer;

import java.time.LocalDate;

/**
 * Row for the islamicmonth table; an id of 0 is inserted as NULL.
 */
public class IslamicMonth {
   public int id;
   public boolean isCurrent;
   public int index;
   public LocalDate begin;
   public LocalDate end;
}
