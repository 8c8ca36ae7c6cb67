/*
 * Extends a map fragment so that touches on the map are reported to an optional listener.
 * onCreateView lays a transparent TouchableWrapper over the base view, and the wrapper calls the
 * fragment's listener on press and release before normal dispatch continues.
 */
package com.drarozo.android.fw.tracking;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMapOptions;

import unnamed.MapFragmentBase;

public class MySupportMapFragment extends MapFragmentBase {

	public TouchListener listener;

	public static TouchListener getListener(MySupportMapFragment mySupportMapFragment) {
		return mySupportMapFragment.listener;
	}

	public interface TouchListener  {
		public void onTouch();
	}

	public static MySupportMapFragment newInstance(GoogleMapOptions options) {
		MySupportMapFragment fragment = new MySupportMapFragment();
		Bundle args = new Bundle();
		// Fragment arguments are kept by the framework when it re-creates the fragment, so the
		// options stay available under "MapOptions".
		args.putParcelable("MapOptions", options);
		fragment.setArguments(args);
		return fragment;
	}

	public class TouchableWrapper extends android.widget.FrameLayout {

		public TouchableWrapper(Context context) {
			super(context);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// onTouch fires on both ACTION_DOWN and ACTION_UP, so one tap calls it twice, while
			// moves call nothing; the listener is read on each event, so it can be set after the
			// view exists.
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (listener!=null) {
					listener.onTouch();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (listener!=null) {
					listener.onTouch();
				}
				break;
			}
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState ) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The cast below needs the base view to be a ViewGroup; a null view is returned without an
		// overlay.
		if (v!=null) {
			// transparent overlay that reports touches on the map
			final FrameLayout frame = new TouchableWrapper(getContext());
			frame.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			((ViewGroup)v).addView(frame, 
					new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));

		}

		return v;
	}

}
