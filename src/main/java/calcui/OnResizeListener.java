package calcui;

/**
 * Listener that an auto-resizing text field accepts for its text size changes (AutoResizeEditText
 * sends none, so no callback is declared).
 */
public interface OnResizeListener {
}
