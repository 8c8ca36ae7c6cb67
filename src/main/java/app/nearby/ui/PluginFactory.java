/*
 * Kotlin zero-argument function backing NearbyCommsPlugin.lazyPlugin; each invoke builds a new
 * LightSensorSession.
 */
package app.nearby.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PluginFactory extends Lambda implements Function0 {
    public static final PluginFactory INSTANCE = new PluginFactory(0);

    public PluginFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return new LightSensorSession();
    }
}
