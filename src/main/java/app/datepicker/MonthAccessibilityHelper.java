package app.datepicker;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.drarozo.fotoapp.R;
import com.drarozo.fw.datetimepicker.date.MonthView;

import app.work.ViewClickListener;

import java.util.ArrayList;
import java.util.Calendar;

import y0.q_2;

/**
 * Exposes each day of a MonthView as a virtual accessibility view whose id is the day of the
 * month, from 1 to numDays. Hit tests go through getDayFromLocation. Node bounds come from the
 * month grid geometry. Descriptions are the formatted date, wrapped in a selected message for the
 * selected day. A click action is forwarded to the view's dayClickHandler. boundsRect and calendar
 * are shared scratch objects that each call overwrites.
 */
public final class MonthAccessibilityHelper extends f1.b_2 {

  public final MonthView monthView;

  public final Rect boundsRect = new Rect();
  public final Calendar calendar = Calendar.getInstance();

  public MonthAccessibilityHelper(MonthView monthView, View host) {
    super(host);
    this.monthView = monthView;
  }

  @Override
  public final int n(float x, float y) {
    int cell = monthView.getDayFromLocation(x, y);
    if (cell >= 0) {
      return cell;
    }
    // Integer.MIN_VALUE is returned whenever getDayFromLocation gives a negative cell.
    return Integer.MIN_VALUE;
  }

  @Override
  public final void o(ArrayList virtualViewIds) {
    // The loop body is empty: day advances only through addRange's return value, and the loop ends
    // once that value exceeds numDays.
    for (int day = 1; day <= monthView.numDays; day = ViewClickListener.addRange(
        day, virtualViewIds, day, 1
    )) {
    }
  }

  @Override
  public final boolean s(int virtualViewId, int action,
      Bundle arguments) {
    // 16 is the click action
    if (action != 16) {
      return false;
    }
    // virtualViewId is the day number itself, so it is passed straight through as the clicked day.
    monthView.dayClickHandler.onDayClick(virtualViewId, 1);
    return true;
  }

  @Override
  public final void t(AccessibilityEvent event,
      int virtualViewId) {
    CharSequence itemDescription = getItemDescription(virtualViewId);
    event.setContentDescription(itemDescription);
  }

  @Override
  public final void v(int virtualViewId,
      q_2 node) {
    final int headerHeight = monthView.getMonthHeaderSize();
    final int cellHeight = monthView.rowHeight;
    final int viewWidth = monthView.viewWidth;
    final int columns = monthView.numColumns;
    // Integer division: spare pixels, equal to viewWidth % columns, stay to the right of the last
    // column.
    final int cellWidth = viewWidth / columns;
    // Cells run row by row after findDayOffset blank cells. For example, offset 3 and day 10 in 7
    // columns give index 12, so row 1 and col 5; with width 700, rowHeight 60 and header 100, the
    // bounds are (500,160)-(600,220).
    final int index = monthView.findDayOffset() + (virtualViewId - 1);
    final int row = (index / columns);
    final int col = (index % columns);
    final int x = col * cellWidth;
    final int y = (row * cellHeight) + headerHeight;
    boundsRect.set(x, y, cellWidth + x, cellHeight + y);
    node.l(getItemDescription(virtualViewId));
    node.i(boundsRect);
    node.a(16);
    if (virtualViewId == monthView.selectedDay) {
      node.a.setSelected(true);
    }
  }

  public final CharSequence getItemDescription(int day) {
    final int year = monthView.year;
    final int month = monthView.month;
    // The month is passed exactly as MonthView stores it, Calendar's zero-based month, and the
    // time of day left over from an earlier call does not affect the date-only pattern.
    calendar.set(year, month, day);
    CharSequence date = DateFormat.format("dd MMMM yyyy",
        calendar.getTimeInMillis());
    // Only the selected day gets the item_is_selected wrapper; other days return the bare date.
    if (day == monthView.selectedDay) {
      return monthView.getContext().getString(R.string.item_is_selected, date);
    } else {
      return date;
    }
  }
}
