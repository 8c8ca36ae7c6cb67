/*
 * Mutable year, month and day holder; when it is filled from millis, month is Calendar's
 * zero-based month. The explicit constructor leaves calendar null until updateFromMillis creates
 * it.
 */
package app.datepicker;

import java.util.Calendar;

public final class SimpleDate {

  public int year;
  public int month;
  public int day;
  public Calendar calendar;

  public SimpleDate() {
    updateFromMillis(System.currentTimeMillis());
  }

  public final void updateFromMillis(long millis) {
    if (calendar == null) {
      calendar = Calendar.getInstance();
    }
    calendar.setTimeInMillis(millis);
    month = calendar.get(Calendar.MONTH);
    year = calendar.get(Calendar.YEAR);
    day = calendar.get(Calendar.DAY_OF_MONTH);
  }

  public SimpleDate(int year, int month, int day) {
    this.year = year;
    this.month = month;
    this.day = day;
  }
}
