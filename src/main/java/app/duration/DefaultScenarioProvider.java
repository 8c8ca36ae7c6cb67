/*
 * Returns the shared timelapse settings' current frame rate as a no-argument Kotlin function,
 * exposed through one shared instance.
 */
package app.duration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultScenarioProvider extends Lambda implements Function0 {
    public static final DefaultScenarioProvider instance;
    public DefaultScenarioProvider(int p0) {
        super(p0);
    }

    static {
        instance = new DefaultScenarioProvider(0);
    }
    @Override
    public final Object invoke() {
        return TimelapseSettingsInstance.instance.frameRate;
    }

}
