package app.camera.flash;

import app.exposure.EvSettingsAccessor;
import app.exposure3.DefaultAperture;
import app.exposure3.ExposureSetting;

/**
 * The exposure setting a user EV preset reads and writes on the manual flash screen. Kind 1 is
 * the scenario block (metered aperture and time, film speed), kind 2 the camera settings block
 * (aperture and time, metered film speed), the same values their chips set.
 */
public final class FlashEvAccessor implements EvSettingsAccessor {
    public final int kind;

    public FlashEvAccessor(int kind) {
        this.kind = kind;
    }

    /** Null while any of the three values is unset. */
    @Override
    public ExposureSetting getSetting() {
        DefaultAperture model = DefaultAperture.INSTANCE;
        if (kind == 1) {
            if (model.meteredAperture == null || model.filmSpeed == null || model.meteredExposureTime == null) {
                return null;
            }
            return new ExposureSetting("", model.meteredAperture, model.filmSpeed, model.meteredExposureTime);
        }
        if (model.aperture == null || model.meteredFilmSpeed == null || model.exposureTime == null) {
            return null;
        }
        return new ExposureSetting("", model.aperture, model.meteredFilmSpeed, model.exposureTime);
    }

    @Override
    public void setSetting(ExposureSetting setting) {
        if (setting == null) {
            return;
        }
        DefaultAperture model = DefaultAperture.INSTANCE;
        if (kind == 1) {
            model.setMeteredAperture(setting.aperture);
            model.setMeteredExposureTime(setting.exposureTime);
            model.setFilmSpeed(setting.filmSpeed);
        } else {
            model.setAperture(setting.aperture);
            model.setExposureTime(setting.exposureTime);
            model.setMeteredFilmSpeed(setting.filmSpeed);
        }
    }
}
