/*
 * Applies one pick of aperture, exposure time or film speed, given as a list position, to the
 * shared DefaultModel.INSTANCE. The mode set at construction decides which setting the index
 * points into: 1 for aperture, 2 for exposure time, and any other value for film speed. When the
 * model's ExposureCalculator has speedLocked set and an exposure value exists, lock flags on that
 * calculator choose which of the other two settings is recomputed from the new one. The result is
 * snapped to a stored value through findClosestOrDefault. In each branch that returns, the picked
 * value is written after its recomputed partner.
 */
package app.db;

import android.content.Context;

import app.camera.NumericItemStore;
import app.exposure3.ApertureModel;
import app.exposure3.ApertureValue;
import app.exposure3.DefaultApertureSet;
import app.exposure3.DefaultModel;
import app.exposure3.ExposureCalculator;
import app.exposure3.ExposureModel;
import app.exposure3.ExposureTimeController;
import app.exposure3.ExposureTimeValue;
import app.exposure3.FilmSpeed;
import app.exposure3.IsoValue;
import app.exposure3.NoFilmSpeed;

public final class ExposureAdjuster extends xm.l_2 implements wm.b_2 {
    /**
     * Position in the list that the mode selects: ApertureModel.DEFAULT,
     * DefaultApertureSet.DEFAULT or NoFilmSpeed.DEFAULT.
     */
    public final int index;
    public final int mode;

    public ExposureAdjuster(int i, int i2) {
        super(1);
        this.mode = i2;
        this.index = i;
    }

    // Sets the chosen value and re-balances the others so that N^2 / t == 2^EV * ISO / 100.
    @Override
    public Object invoke(Object obj) {
        switch (this.mode) {
            case 1:
                Context context = (Context) obj;
                om.g_2.m(context, "it");
                ExposureModel exposureModel = DefaultModel.INSTANCE;
                ExposureCalculator exposureCalculator = exposureModel.settingsObserver;
                ApertureValue aperture = (ApertureValue) ApertureModel.DEFAULT.valueAt(this.index);
                exposureCalculator.getClass();
                om.g_2.m(aperture, "aperture");
                IsoValue exposureValue = exposureModel.getExposureValue();
                // Without speedLocked, or with no exposure value to balance against, only the
                // aperture changes and nothing else is recomputed.
                if (exposureCalculator.speedLocked && exposureValue != null) {
                    if (!exposureCalculator.evLocked) {
                        NumericItemStore numericItemStore = exposureCalculator.model.filmSpeedsModel;
                        if (numericItemStore != null) {
                            // Solves for film speed as ISO = N^2 * 100 / (2^EV * t); for f/8, EV
                            // 12 and 1/60 s this is 6400 / 68.27, about 93.75, which is then
                            // snapped to a stored speed.
                            exposureModel.setFilmSpeed((FilmSpeed) numericItemStore.findClosestOrDefault((Math.pow(aperture.value, 2.0d) * 100.0d) / (Math.pow(2.0d, exposureValue.value) * exposureModel.getExposureTime().value)));
                        } else {
                            // A null filmSpeedsModel ends this branch with a throw, so neither the
                            // film speed nor the aperture is written.
                            om.g_2.V("filmSpeedsModel");
                            throw null;
                        }
                    } else {
                        FilmSpeed filmSpeed = exposureModel.getFilmSpeed();
                        // With evLocked the exposure time moves instead, t = N^2 * 100 / (ISO *
                        // 2^EV); f/8 at ISO 100 and EV 12 gives 6400 / 409600, exactly 1/64 s.
                        double targetTime = (Math.pow(aperture.value, 2.0d) * 100.0d) / (filmSpeed.value * Math.pow(2.0d, exposureValue.value));
                        ExposureTimeValue exposureTimeValue = (ExposureTimeValue) DefaultApertureSet.DEFAULT.findClosestOrDefault(targetTime);
                        // When no stored time comes back, the exposure-times model's currentStop
                        // is used in its place.
                        if (exposureTimeValue == null) {
                            ExposureTimeController exposureTimeController = exposureCalculator.model.exposureTimesModel;
                            if (exposureTimeController != null) {
                                exposureTimeValue = exposureTimeController.currentStop;
                            } else {
                                om.g_2.V("exposureTimesModel");
                                throw null;
                            }
                        }
                        exposureModel.setExposureTime(exposureTimeValue);
                    }
                }
                exposureModel.setAperture(aperture);
                return km.z_2.a;
            case 2:
                Context context2 = (Context) obj;
                om.g_2.m(context2, "it");
                ExposureModel exposureModel2 = DefaultModel.INSTANCE;
                ExposureCalculator exposureCalculator2 = exposureModel2.settingsObserver;
                // Mode 2 takes the new exposure time from DefaultApertureSet.DEFAULT, the same
                // store used to snap computed times.
                ExposureTimeValue exposureTimeValue2 = (ExposureTimeValue) DefaultApertureSet.DEFAULT.valueAt(this.index);
                exposureCalculator2.getClass();
                om.g_2.m(exposureTimeValue2, "exposureTime");
                IsoValue exposureValue2 = exposureModel2.getExposureValue();
                if (exposureCalculator2.speedLocked && exposureValue2 != null) {
                    if (!exposureCalculator2.evLocked) {
                        NumericItemStore numericItemStore2 = exposureCalculator2.model.filmSpeedsModel;
                        if (numericItemStore2 != null) {
                            // Same film-speed formula as mode 1, but with the model's current
                            // aperture and the newly picked time.
                            exposureModel2.setFilmSpeed((FilmSpeed) numericItemStore2.findClosestOrDefault((Math.pow(exposureModel2.getAperture().value, 2.0d) * 100.0d) / (exposureTimeValue2.value * Math.pow(2.0d, exposureValue2.value))));
                        } else {
                            om.g_2.V("filmSpeedsModel");
                            throw null;
                        }
                    } else {
                        NumericItemStore numericItemStore3 = exposureCalculator2.model.aperturesModel;
                        if (numericItemStore3 != null) {
                            // With evLocked the aperture is solved instead, N = sqrt(2^EV * t *
                            // ISO / 100); EV 12, 1/60 s and ISO 100 give sqrt(68.27), about 8.26,
                            // before snapping.
                            exposureModel2.setAperture((ApertureValue) numericItemStore3.findClosestOrDefault(Math.sqrt(((Math.pow(2.0d, exposureValue2.value) * exposureTimeValue2.value) * exposureModel2.getFilmSpeed().value) / 100.0d)));
                        } else {
                            om.g_2.V("aperturesModel");
                            throw null;
                        }
                    }
                }
                exposureModel2.setExposureTime(exposureTimeValue2);
                return km.z_2.a;
            default:
                Context context3 = (Context) obj;
                om.g_2.m(context3, "it");
                ExposureModel exposureModel3 = DefaultModel.INSTANCE;
                ExposureCalculator exposureCalculator3 = exposureModel3.settingsObserver;
                // Any other mode treats the index as a position in NoFilmSpeed.DEFAULT.
                FilmSpeed filmSpeed2 = (FilmSpeed) NoFilmSpeed.DEFAULT.valueAt(this.index);
                exposureCalculator3.getClass();
                om.g_2.m(filmSpeed2, "iso");
                IsoValue exposureValue3 = exposureModel3.getExposureValue();
                if (exposureCalculator3.speedLocked && exposureValue3 != null) {
                    // Here timeLocked, not evLocked, chooses the partner: while it is clear the
                    // exposure time follows the new speed, otherwise the aperture does.
                    if (!exposureCalculator3.timeLocked) {
                        // Doubling the film speed halves the target time, e.g. f/8 at EV 12 gives
                        // 1/64 s at ISO 100 and 1/128 s at ISO 200.
                        double targetTime2 = (Math.pow(exposureModel3.getAperture().value, 2.0d) * 100.0d) / (Math.pow(2.0d, exposureValue3.value) * filmSpeed2.value);
                        ExposureTimeValue exposureTimeValue3 = (ExposureTimeValue) DefaultApertureSet.DEFAULT.findClosestOrDefault(targetTime2);
                        if (exposureTimeValue3 == null) {
                            ExposureTimeController exposureTimeController2 = exposureCalculator3.model.exposureTimesModel;
                            if (exposureTimeController2 != null) {
                                exposureTimeValue3 = exposureTimeController2.currentStop;
                            } else {
                                om.g_2.V("exposureTimesModel");
                                throw null;
                            }
                        }
                        exposureModel3.setExposureTime(exposureTimeValue3);
                    } else {
                        NumericItemStore numericItemStore4 = exposureCalculator3.model.aperturesModel;
                        if (numericItemStore4 != null) {
                            // The aperture uses the current exposure time and the new speed, so
                            // raising ISO from 100 to 400 doubles N.
                            exposureModel3.setAperture((ApertureValue) numericItemStore4.findClosestOrDefault(Math.sqrt(((Math.pow(2.0d, exposureValue3.value) * exposureModel3.getExposureTime().value) * filmSpeed2.value) / 100.0d)));
                        } else {
                            om.g_2.V("aperturesModel");
                            throw null;
                        }
                    }
                }
                // The film speed is stored only after its partner, and is skipped when one of the
                // throwing branches above is taken.
                exposureModel3.setFilmSpeed(filmSpeed2);
                return km.z_2.a;
        }
    }
}
