/*
 * List preference for location accuracy that reads its text entries from a custom styleable and
 * fills a four-icon array from LocationIcons. The icons are ordered high accuracy, balanced power,
 * low power, no power. Every constructor hands its style arguments to initFromAttributes, using 0
 * for any it lacks. accuracyIcons is static, so each new instance replaces the array that all
 * instances share.
 */
package com.drarozo.android.fw.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import com.google.android.gms.location.LocationRequest;

import com.drarozo.fotoapp.R;

import app.ui.LocationIcons;

public class LocationAccuracyListPreference extends ListPreference {

	public CharSequence[] textEntries;
	/**
	 * Shared by every instance; its position order follows the four LocationRequest priorities
	 * listed in initFromAttributes.
	 */
	public static Drawable[] accuracyIcons;

	
	public LocationAccuracyListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initFromAttributes(context, attrs, 0, 0);
	}
	public LocationAccuracyListPreference(Context context) {
		super(context, null);
		
		initFromAttributes(context, null, 0, 0);
	}

	@SuppressLint("NewApi")
	public LocationAccuracyListPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initFromAttributes(context, attrs, defStyle, 0);
	}
	
	@SuppressLint("NewApi")
	public LocationAccuracyListPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		
		initFromAttributes(context, attrs, defStyle, defStyleRes);
	}

	/**
	 * Icons are looked up only after LocationIcons.ensureIconsLoaded, so iconsByPriority is filled
	 * before it is read.
	 */
	public final void initFromAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		/* get our values here */
		TypedArray typedarray = context.obtainStyledAttributes(attrs, R.styleable.LocationAccuracyListPreference, defStyle, defStyleRes);
		// Index 0 of R.styleable.LocationAccuracyListPreference (textEntries); this is null when the attribute is absent.
		textEntries = typedarray.getTextArray(0);

		/* load the location accuracy icons */
		LocationIcons.ensureIconsLoaded(context);

		
		/* assign the icons */
		accuracyIcons = new Drawable[]{
				(Drawable) LocationIcons.iconsByPriority.get(
						LocationRequest.PRIORITY_HIGH_ACCURACY),
				(Drawable) LocationIcons.iconsByPriority.get(
						LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY),
				(Drawable) LocationIcons.iconsByPriority.get(
						LocationRequest.PRIORITY_LOW_POWER),
				(Drawable) LocationIcons.iconsByPriority.get(
						LocationRequest.PRIORITY_NO_POWER)
		};
		
		// Recycled last, after getTextArray, because a recycled TypedArray must not be read again.
		typedarray.recycle();
	}
}
