// Stand-in for the AmbilWarna colour picker preference (yuku's ambilwarna library, not served by
// Maven Central): a preference that stores an int colour, chosen from a short list of colours.
package com.drarozo.fw.yuku.ambilwarna.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class AmbilWarnaPreference extends Preference {
    private static final int[] COLORS = {
            Color.WHITE, Color.LTGRAY, Color.GRAY, Color.BLACK, Color.RED, 0xFFFF9800,
            Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    private static final String[] NAMES = {
            "White", "Light grey", "Grey", "Black", "Red", "Orange",
            "Yellow", "Green", "Cyan", "Blue", "Magenta"};

    private int color = Color.WHITE;

    public AmbilWarnaPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        if (callChangeListener(color)) {
            this.color = color;
            persistInt(color);
            notifyChanged();
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInteger(index, Color.WHITE);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        color = getPersistedInt(defaultValue instanceof Integer ? (Integer) defaultValue : color);
    }

    @Override
    protected void onClick() {
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setItems(NAMES, (dialog, which) -> setColor(COLORS[which]))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
