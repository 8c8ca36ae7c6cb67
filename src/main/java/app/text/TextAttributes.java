/*
 * Copies styled text attributes from a TypedArray into public fields, reading each one by a fixed
 * index from 1 to 9.
 */
package app.text;

import android.content.res.TypedArray;

public final class TextAttributes {
    public int textColor;
    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    public int maxLines;
    public float minTextSize;
    public int outlineColor;
    public int autoSizeMode;

    public String fontFamily;

    /**
     * Each getter gets the field's current value as its default, so an attribute missing from
     * styled leaves that field unchanged.
     */
    public void readAttributes(TypedArray styled) {
        TextAttributes attrs = this;
        int i;

        {
            i = 4;
            attrs.maxLines = styled.getInt(i, attrs.maxLines);
        }
        {
            i = 6;
            attrs.textColor = styled.getColor(i, attrs.textColor);
        }
        {
            i = 7;
            attrs.shadowRadius = styled.getFloat(i, attrs.shadowRadius);
        }
        {
            i = 8;
            attrs.shadowDx = styled.getFloat(i, attrs.shadowDx);
        }
        {
            i = 9;
            attrs.shadowDy = styled.getFloat(i, attrs.shadowDy);
        }
        {
            i = 5;
            // getString has no default and returns null for a missing attribute, so fontFamily is
            // cleared instead of kept.
            attrs.fontFamily = styled.getString(i);
        }
        {
            i = 3;
            attrs.outlineColor = styled.getColor(i, attrs.outlineColor);
        }
        {
            i = 1;
            // getDimension returns the value scaled to pixels for the current display metrics.
            attrs.minTextSize = styled.getDimension(i, attrs.minTextSize);
        }
        {
            i = 2;
            attrs.autoSizeMode = styled.getInt(i, attrs.autoSizeMode);
        }
    }
}
