package com.drarozo.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar with two thumbs, a lower (min) and an upper (max) selected value between 0 and
 * {@link #STEPS}. Values are whole positions, handed out as T (the callers use Integer).
 */
public class RangeSeekBar<T extends Number> extends View {
    public static final int STEPS = 1000;

    /** Told when a thumb moved: while dragging if notifyWhileDragging is set, else on release. */
    public interface OnRangeSeekBarChangeListener<T extends Number> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<T> bar, T minValue, T maxValue);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedMin = 0;
    private int selectedMax = STEPS;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener<T> listener;
    /** 0 none, 1 min thumb, 2 max thumb. */
    private int pressedThumb;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFF9E9E9E);
        rangePaint.setColor(0xFF1E88E5);
        thumbPaint.setColor(0xFF1565C0);
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        rangePaint.setStrokeWidth(4 * density);
        setMinimumHeight((int) (40 * density));
    }

    public void setNotifyWhileDragging(boolean flag) {
        notifyWhileDragging = flag;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    public T getSelectedMinValue() {
        return (T) Integer.valueOf(selectedMin);
    }

    @SuppressWarnings("unchecked")
    public T getSelectedMaxValue() {
        return (T) Integer.valueOf(selectedMax);
    }

    /** The min thumb never passes the max thumb. */
    public void setSelectedMinValue(T value) {
        selectedMin = Math.max(0, Math.min(value.intValue(), selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        selectedMax = Math.min(STEPS, Math.max(value.intValue(), selectedMin));
        invalidate();
    }

    private float radius() {
        return getHeight() / 4f;
    }

    private float toX(int position) {
        float r = radius();
        return getPaddingLeft() + r + (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * r) * position / STEPS;
    }

    private int toPosition(float x) {
        float r = radius();
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * r;
        if (width <= 0) {
            return 0;
        }
        int p = Math.round((x - getPaddingLeft() - r) / width * STEPS);
        return Math.max(0, Math.min(STEPS, p));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float r = radius();
        canvas.drawLine(toX(0), y, toX(STEPS), y, linePaint);
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, rangePaint);
        canvas.drawCircle(toX(selectedMin), y, r, thumbPaint);
        canvas.drawCircle(toX(selectedMax), y, r, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int position = toPosition(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the one on the side of the touch.
                int toMin = Math.abs(position - selectedMin);
                int toMax = Math.abs(position - selectedMax);
                pressedThumb = toMin < toMax || (toMin == toMax && position < selectedMin) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                move(position);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != 0) {
                    move(position);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != 0) {
                    move(position);
                    pressedThumb = 0;
                    if (!notifyWhileDragging) {
                        notifyListener();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @SuppressWarnings("unchecked")
    private void move(int position) {
        if (pressedThumb == 1) {
            setSelectedMinValue((T) Integer.valueOf(position));
        } else {
            setSelectedMaxValue((T) Integer.valueOf(position));
        }
        if (notifyWhileDragging) {
            notifyListener();
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}
