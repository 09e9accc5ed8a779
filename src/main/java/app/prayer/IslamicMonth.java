/*
 * Holds one month row: an id, a current flag, an index and begin and end dates.
 */
package app.prayer;

import java.time.LocalDate;

public class IslamicMonth {
   public int id;
   public boolean isCurrent;
   public int index;
   public LocalDate begin;
   public LocalDate end;

   public int getIndex() { return index; }
   public LocalDate getBegin() { return begin; }
   public LocalDate getEnd() { return end; }
}
