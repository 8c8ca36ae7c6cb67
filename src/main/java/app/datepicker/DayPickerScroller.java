/*
 * Runnable run against a DayPickerView. Kind 0 jumps to position. Otherwise it stores position as
 * the picker's new scroll state, and on one transition it snaps the list so the first visible row
 * is not left half cut. The shown constructor always sets kind to 1, so position must be assigned
 * before run().
 */
package app.datepicker;

import android.view.View;

import com.drarozo.fw.datetimepicker.date.DayPickerView;

public final class DayPickerScroller implements Runnable {

  public int position;

  public final int kind;

  public final DayPickerView picker;

  public DayPickerScroller(DayPickerView picker) {
    kind = 1;
    this.picker = picker;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        picker.setSelection(position);
        return;
      default: {
        int newState = position;
        picker.currentScrollState = newState;
        int previousState = picker.previousScrollState;
        // Snapping happens only when the state changes to 0 from a state other than 0 or 1; every
        // other change just records newState at the end.
        if (newState == 0 && previousState != 0) {
          if (previousState != 1) {
            // This is set here because the snap path returns before reaching the assignment at the
            // end.
            picker.previousScrollState = newState;
            // Find the first child that is still at least partly visible
            View child = picker.getChildAt(0);
            int index = 0;
            while (child != null && child.getBottom() <= 0) {
              index++;
              child = picker.getChildAt(index);
            }
            if (child == null) {
              return;
            }
            int firstVisiblePosition = picker.getFirstVisiblePosition();
            int lastVisiblePosition = picker.getLastVisiblePosition();
            // At either end of the list, where the first or last item is visible, the list is left
            // where it is.
            boolean scroll = firstVisiblePosition != 0 && lastVisiblePosition != picker.getCount() - 1;
            int top = child.getTop();
            int bottom = child.getBottom();
            int midpoint = picker.getHeight() / 2;
            // With height 800 (midpoint 400), top -30 and bottom 120 scrolls by 120 so the row
            // leaves; bottom 450 instead scrolls by -30 to show the row fully.
            if (scroll && top < -1) {
              if (bottom > midpoint) {
                picker.smoothScrollBy(top, 250);
                return;
              }
              picker.smoothScrollBy(bottom, 250);
              return;
            }
            return;
          }
        }
        picker.previousScrollState = newState;
        return;
      }
    }
  }
}
