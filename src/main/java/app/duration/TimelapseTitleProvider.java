package app.duration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** The fps picker's current item: the frame rate of the shared timelapse settings. */
public final class TimelapseTitleProvider extends Lambda implements Function0 {
    public static final TimelapseTitleProvider INSTANCE = new TimelapseTitleProvider();

    private TimelapseTitleProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return TimelapseSettingsInstance.instance.frameRate;
    }
}
