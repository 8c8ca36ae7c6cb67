package dialog;

/**
 * Whether a dialog over a screen has just opened or closed; screens hide their floating views while
 * one is open (ordinal 0) and show them again once it is closed (ordinal 1).
 */
public enum DialogStatus {
    OPENED,
    CLOSED
}
