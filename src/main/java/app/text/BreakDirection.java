/*
 * The way LineBreakState.selectFor walks a segment between two characters.
 */
package app.text;

public enum BreakDirection {
    ANY,
    UP,
    DOWN
}
