/*
 * Observable receiver of aperture and film speed settings, each set with a ResultType and read
 * back by getters.
 */
package app.exposure3;

import app.camera.Observed;
import app.camera.ResultType;

public interface ExposureSettingsSink extends Observed {
    void setAperture(FlashProfile apertureSetting, ResultType resultType);

    void setFilmSpeed(CameraModel filmSpeedSetting, ResultType resultType);

    FlashProfile getFlashProfile();

    CameraModel getFlash();
}
