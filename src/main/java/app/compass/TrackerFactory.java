/*
 * A no-argument Kotlin lambda that returns a new ValueChannel on every invoke. Both kinds, and so
 * both shared instances, behave the same way.
 */
package app.compass;

import channels.ValueChannel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TrackerFactory extends Lambda implements Function0 {

    public static final TrackerFactory primary = new TrackerFactory(0);
    public static final TrackerFactory secondary = new TrackerFactory(1);

    public final int kind;

    public TrackerFactory(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ValueChannel();
            default:
                return new ValueChannel();
        }
    }

}
