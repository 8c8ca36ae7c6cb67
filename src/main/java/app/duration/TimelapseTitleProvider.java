package app.duration;

import kotlin.jvm.functions.Function0;
import lambdas.EnumBase;

/** The fps picker's current item: the frame rate of the shared timelapse settings. */
public final class TimelapseTitleProvider extends EnumBase implements Function0 {
    public static final TimelapseTitleProvider INSTANCE = new TimelapseTitleProvider();

    private TimelapseTitleProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return TimelapseSettingsInstance.instance.frameRate;
    }
}
