// Stand-in for the drag-sort-listview library's controller (not served here): reads the touches on
// a DragSortListView. Pressing a row's drag handle and letting go over another row moves the row
// there; in click-remove mode a tap on the row's remove view removes it, in fling mode a sideways
// swipe over more than half the row does, both only while the list holds more than one entry.
package app.dragsort;

import android.view.MotionEvent;
import android.view.View;

import com.mobeta.android.dslv.DragSortListView;

public class DragController implements View.OnTouchListener, DragSortListView.FloatViewManager {
    public static final int CLICK_REMOVE = 0;
    public static final int FLING_REMOVE = 1;

    private final DragSortListView listView;
    private int dragHandleId;
    private int clickRemoveId;
    private int removeMode;
    private int backgroundColor;
    private int backgroundAlpha;
    private boolean fingerRemoval;
    private boolean multipleItems;

    private int downPosition = -1;
    private boolean onHandle;
    private boolean onRemove;
    private float downX;

    public DragController(DragSortListView listView, int dragHandleId, int dragInitMode, int removeMode,
                          int clickRemoveId, int flingHandleId) {
        this.listView = listView;
        this.dragHandleId = dragHandleId;
        this.removeMode = removeMode;
        this.clickRemoveId = clickRemoveId;
    }

    public int getDragHandleId() { return dragHandleId; }
    public void setDragHandleId(int id) { dragHandleId = id; }
    public int getClickRemoveId() { return clickRemoveId; }
    public void setClickRemoveId(int id) { clickRemoveId = id; }
    public int getRemoveMode() { return removeMode; }
    public void setRemoveMode(int mode) { removeMode = mode; }
    public int getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(int color) { backgroundColor = color; }
    public int getBackgroundAlpha() { return backgroundAlpha; }
    public void setBackgroundAlpha(int alpha) { backgroundAlpha = alpha; }
    public boolean getFingerRemoval() { return fingerRemoval; }
    public void setFingerRemoval(boolean enabled) { fingerRemoval = enabled; }
    public boolean getMultipleItems() { return multipleItems; }
    public void setMultipleItems(boolean multiple) { multipleItems = multiple; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPosition = listView.pointToPosition(x, y);
                downX = event.getX();
                onHandle = hits(downPosition, dragHandleId, x, y);
                onRemove = hits(downPosition, clickRemoveId, x, y);
                return false;
            case MotionEvent.ACTION_UP:
                int from = downPosition;
                downPosition = -1;
                if (from < 0) {
                    return false;
                }
                if (onHandle && listView.isDragEnabled()) {
                    int to = listView.pointToPosition(x, y);
                    if (to >= 0 && to != from) {
                        listView.dropItem(from, to);
                        return true;
                    }
                } else if (multipleItems && removeMode == CLICK_REMOVE && onRemove) {
                    listView.removeItem(from);
                    return true;
                } else if (multipleItems && removeMode == FLING_REMOVE && fingerRemoval
                        && Math.abs(event.getX() - downX) > listView.getWidth() / 2f) {
                    listView.removeItem(from);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** Whether (x, y) of the list falls on the view with this id in the row at position. */
    private boolean hits(int position, int id, int x, int y) {
        if (position < 0 || id == 0) {
            return false;
        }
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        View target = row == null ? null : row.findViewById(id);
        if (target == null || target.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] listAt = new int[2];
        int[] targetAt = new int[2];
        listView.getLocationOnScreen(listAt);
        target.getLocationOnScreen(targetAt);
        int left = targetAt[0] - listAt[0];
        int top = targetAt[1] - listAt[1];
        return x >= left && x < left + target.getWidth() && y >= top && y < top + target.getHeight();
    }
}
