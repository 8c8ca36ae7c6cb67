package app.nearby.ui;

import functions.DismissListener;
import lambdas.EnumBase;

public final class PluginFactory extends EnumBase implements DismissListener {
    public static final PluginFactory INSTANCE = new PluginFactory(0);

    public PluginFactory(int arity) {
        super(arity);
    }

    /**
     * Each call builds a new session. NearbyCommsPlugin.lazyPlugin uses this to hold a single one.
     */
    @Override
    public final Object create() {
        return new LightSensorSession();
    }
}
