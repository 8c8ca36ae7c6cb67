/*
 * List preference that holds one string value, maps it to an entry label and formats the summary
 * with it. Entries, entry values and the summary format come from styled attributes. setValue
 * stores the value, passes it to y, and calls j only on a real change. g builds the summary by
 * finding the value in entryValues. s wraps the parent state in a SavedState carrying currentValue
 * unless Q is true, and r unwraps it and reapplies the value through setValue.
 */
package com.drarozo.android.fw.settings.v7compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.c0_2;

import i2.g0_2;

import app.state.SavedState;

public abstract class ExtendedListPreference extends ExtendedDialogPreferenceCompat 
{
	public final CharSequence[] entries;
	public final CharSequence[] entryValues;

	public String currentValue;
	public boolean valueSet;
	public String summaryFormat;

	public ExtendedListPreference(Context context, AttributeSet attrs) {
		this(context, attrs, 
				c0_2.v0(context, com.drarozo.fotoapp.R.attr.dialogPreferenceStyle, 
						android.R.attr.dialogPreferenceStyle));
	}

	public ExtendedListPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle, 0);
		
			TypedArray a = context.obtainStyledAttributes(attrs, g0_2.e, defStyle, 0);
			
			// Indices 2 and 3 are tried first, with 0 and 1 as fallbacks when they return null,
			// for entries and entry values alike.
			CharSequence[] entries = a.getTextArray(2);
			
			this.entries = 
					entries == null ? 
							a.getTextArray(0) 
							: entries;

			CharSequence[] entryValues = a.getTextArray(3);
			
			this.entryValues = 
					entryValues == null ? 
							a.getTextArray(1) 
							: entryValues;
			a.recycle();

			a = context.obtainStyledAttributes(attrs, g0_2.g, defStyle, 0);

			summaryFormat = c0_2.F0(a, 33, 7);
			a.recycle();
	}

	@Override
	public final void A(CharSequence summary) {
		super.A(summary);

		// A null summary clears summaryFormat so that g falls back to super.g(); any other text
		// becomes the format string that g uses.
		if (summary == null && summaryFormat != null) {
			summaryFormat = null;
		} else if (summary != null && !summary.equals(summaryFormat)) {
			summaryFormat = summary.toString();
		}
	}

	public final void setValue(String value) {
		// TextUtils.equals treats two nulls as equal, so setting null over null counts as no
		// change.
		final boolean changed = !TextUtils.equals(currentValue, value);

		// The first call always applies, even with an unchanged value, so y runs at least once;
		// later equal values do nothing.
		if (changed || !valueSet) {
			currentValue = value;
			valueSet = true;
			
			y(value);

			if (changed) {
				j();
			}
		}
	}

	@Override
	public final CharSequence g() {
		int index = -1;
		
		if (null != currentValue && null != entryValues)
		{
			// Searches from the end, so with duplicate values the last match wins: values
			// {"a","b","a"} with current "a" give index 2.
			for (int i = entryValues.length - 1; i >= 0; i--) {
					if (entryValues[i].equals(currentValue)) {
						index = i;
						break;
					}
			}
		}
		
		CharSequence entry = 
				(index >= 0 && null != entries) 
					? entries[index] 
							: null;

		if (summaryFormat == null) {
			return super.g();
		} else {
			// Example: format "Mode: %s" with entry "Fast" gives "Mode: Fast"; an unmatched value
			// is formatted with an empty string.
			return String.format(summaryFormat, entry == null ? "" : entry);
		}
	}

	@Override
	public final Object q(TypedArray a, int index) {
		return a.getString(index);
	}

	@Override
	public final void r(Parcelable state) {
		// Exact class comparison, so even a subclass of SavedState goes to super unchanged.
		if (!state.getClass().equals(SavedState.class)) {
			// Didn't save state for us in s()
			super.r(state);
			return;
		}

		SavedState myState = (SavedState) state;
		super.r(myState.getSuperState());
		setValue(myState.label);
	}

	@Override
	public final Parcelable s() {

		final Parcelable superState = super.s();
		if (Q) {
			return superState;
		} else {
			// Save the preference value
			final SavedState myState = new SavedState(superState);
			myState.label = currentValue;
			return myState;
		}
	}

	@Override
	public final void u(boolean restoreValue, Object defaultValue) {
		// With restoreValue, the value is whatever f returns for currentValue; otherwise
		// defaultValue is cast, which throws if it is not a String.
		setValue(restoreValue ? f(currentValue) : (String) defaultValue);
	}
}
