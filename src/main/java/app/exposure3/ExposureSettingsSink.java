package app.exposure3;

import app.camera.Observed;
import app.camera.ResultType;

/**
 * Observed holder of aperture and film speed settings; setters carry a ResultType.
 */
public interface ExposureSettingsSink extends Observed {
    void setAperture(ApertureSetting apertureSetting, ResultType resultType);

    void setFilmSpeed(FilmSpeedSetting filmSpeedSetting, ResultType resultType);

    ApertureSetting getAperture();

    FilmSpeedSetting getFilmSpeed();
}
