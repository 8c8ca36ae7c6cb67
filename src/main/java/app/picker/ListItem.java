/*
 * Value type for one selector row, holding its text and an optional icon and compared by both.
 */
package app.picker;

import android.graphics.drawable.Drawable;

public final class ListItem
{
    public final Drawable icon;
    public final String text;

    public ListItem(String str, Drawable drawable) {
        text = str;
        icon = drawable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ListItem))
            return false;
        ListItem listData = (ListItem) obj;
        // areEqual treats two nulls as equal, so rows without icons compare by text alone.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(text, listData.text))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(icon, listData.icon))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // text must be non-null here. For example, text A (hash 65) with no icon gives 65 * 31 + 0
        // = 2015.
        int result = text.hashCode() * 31;
        result += icon == null ? 0 : icon.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "ListData(text=" + text + ", icon=" + icon + ")";
    }
}
