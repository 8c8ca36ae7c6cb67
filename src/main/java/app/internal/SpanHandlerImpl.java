/*
 * Wraps the text in a CameraSettings at the first range that is not skipped, then marks each such
 * range with an ActionModeHost span. getSpannable stays null until then, unless a CameraSettings
 * was passed to the constructor.
 */
package app.internal;

import android.text.Spannable;
import android.text.SpannableString;

import actions.ActionHandler;

public final class SpanHandlerImpl implements SpanHandler {
    public CameraSettings spannable;
    public final ActionHandler listener;

    public SpanHandlerImpl(CameraSettings cameraSettings, ActionHandler tracker) {
        this.spannable = cameraSettings;
        this.listener = tracker;
    }

    @Override
    public final Object getSpannable() {
        return this.spannable;
    }

    @Override
    public final boolean handleSpan(CharSequence charSequence, int start, int end, CameraRepository appSettings) {
        // When bit value 4 of the settings is set, the range is skipped but still reported as
        // handled.
        if ((appSettings.bits & 4) > 0) {
            return true;
        }
        if (this.spannable == null) {
            // Text that is not Spannable is first copied into a SpannableString.
            this.spannable = new CameraSettings(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        this.listener.getClass();
        this.spannable.setSpan(new ActionModeHost(appSettings), start, end, 33);
        return true;
    }
}
