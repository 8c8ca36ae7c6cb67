package com.drarozo.android.fw.onboarding.appintro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The onboarding pager. While paging is locked the user can't swipe, and forward paging can be
 * switched off on its own; lockPage is the page at which the intro holds.
 */
public class AppIntroViewPager extends ViewPager {
    public boolean pagingLocked;
    public boolean nextPagingEnabled = true;
    public int lockPage = -1;
    private float downX;

    public AppIntroViewPager(Context context) {
        super(context);
    }

    public AppIntroViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNextPagingEnabled(boolean enabled) {
        nextPagingEnabled = enabled;
    }

    private boolean allowed(MotionEvent event) {
        if (pagingLocked) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (!nextPagingEnabled && event.getAction() == MotionEvent.ACTION_MOVE && event.getX() < downX) {
            // a move to the left pages forward
            return false;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return allowed(event) && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return allowed(event) && super.onTouchEvent(event);
    }
}
