/*
 * Holds a single SelectorDurationFragment reference in one final field.
 */
package app.duration;

public final class StateHolder {
    public final SelectorDurationFragment state;

    public StateHolder(final SelectorDurationFragment state) {
        this.state = state;
    }

}
