/*
 * Supplies the default frame rate, a new Fps named "25 fps" at 25, as a no-argument function so
 * FpsSettings can create it lazily.
 */
package app.fps;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class DefaultFpsFactory extends Lambda implements Function0 {
    public static final DefaultFpsFactory INSTANCE = new DefaultFpsFactory(0);

    @Override
    public final Object invoke() {
        return new Fps("25 fps", 25.0d);
    }

    public DefaultFpsFactory(int arity) {
        super(arity);
    }
}
