/*
 * Toolbar action view that inflates the notification icon layout into itself and switches the
 * button between a plain image and a red-tinted new-notification image, depending on
 * hasNewNotification. A change to hasNewNotification takes effect on the next measure pass, where
 * onMeasure compares it with appliedNewNotification and calls updateIcon only when they differ.
 * Once a click listener is set, this frame intercepts touches so that they reach it rather than
 * the inner button.
 */
package com.drarozo.android.fw.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.drarozo.fotoapp.R;

public class NotificationStatusActionView extends FrameLayout {
	public ImageButton notificationButton;
	public boolean hasNewNotification = false;
	/**
	 * Last hasNewNotification value that onMeasure pushed to the icon; a mismatch triggers
	 * updateIcon.
	 */
	public boolean appliedNewNotification = false;
	public View contentView;
	public OnClickListener onClickListener;
	
	public NotificationStatusActionView(Context context) {
        super(context, null);
		init(context);
	}

	public NotificationStatusActionView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		init(context);
	}

	public NotificationStatusActionView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public final void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.notification_icon, this);

		// Children such as the image button cannot take focus, so focus stays on this frame.
		this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		updateIcon();
	}
	
	public final void updateIcon() {
		// The button is looked up once and then cached; it stays null until contentView has been
		// inflated.
		if (null == notificationButton && null != contentView) {
			notificationButton = (ImageButton)contentView.findViewById(R.id.ImageButton_notification);
		}

		if (null != notificationButton) {
			if (hasNewNotification) {
				notificationButton.setImageResource(R.drawable.icon_notificationNewButtonToolbar);
				// Opaque red tint drawn over the new-notification image; the else branch removes
				// it again.
				notificationButton.setColorFilter(0xFFFF0000);
			} else {
				notificationButton.setImageResource(R.drawable.icon_notificationNoneButtonToolbar);
				notificationButton.clearColorFilter();
			}
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (hasNewNotification != appliedNewNotification) {
			updateIcon();
			appliedNewNotification = hasNewNotification;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		// Kept so that onInterceptTouchEvent can tell whether a listener is set; passing null
		// turns interception off again.
		this.onClickListener = l;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true sends the whole gesture to this view instead of the button, so the stored
		// listener handles taps.
		return (onClickListener != null);
	}
}
