/*
 * Wraps a ComponentActivity as a Producer whose invoke calls reportFullyDrawn on it and always
 * returns null.
 */
package app.dispatch;

import androidx.activity.ComponentActivity;

import functions.Producer;

public final class FullyDrawnReporter implements Producer {
    public final ComponentActivity activity;

    public FullyDrawnReporter(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.reportFullyDrawn();
        return null;
    }
}
