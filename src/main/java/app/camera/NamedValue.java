/*
 * Immutable number plus label that serves both as a DisplayableItem and as a ValueProvider. The
 * label is also what toString returns.
 */
package app.camera;

import android.content.Context;

import java.util.UUID;

import app.ui.DisplayableItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * A numeric value paired with the name shown for it.
 */
public final class NamedValue implements DisplayableItem, ValueProvider {
    public final CharSequence displayName;
    public final double value;

    /**
     * displayName must be non-null, or the check throws.
     */
    public NamedValue(String displayName, double value) {
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        this.displayName = displayName;
        this.value = value;
        String id = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(id, "randomUUID().toString()");
    }

    public final double getValue() {
        return this.value;
    }

    @Override // app.ui.DisplayableItem
    public final CharSequence getDisplayName(Context context) {
        return this.displayName;
    }

    public final String toString() {
        return this.displayName.toString();
    }
}
