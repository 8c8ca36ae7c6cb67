/*
 * Lets callers hand text ranges to a handler and fetch its result.
 */
package app.internal;

public interface SpanHandler {
    public abstract Object getSpannable();

    public abstract boolean handleSpan(CharSequence charSequence, int start, int end, CameraRepository appSettings);
}
