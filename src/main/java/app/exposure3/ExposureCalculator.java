/*
 * Solves the exposure relation between aperture, shutter time and film speed for a target EV, and
 * keeps lock flags that observers can watch. applyEv reads the current settings from
 * DefaultModel.INSTANCE and hands them, with three of the lock flags, to computeExposure. It then
 * snaps the resulting time to a listed shutter value and writes all three values back with
 * setSettings. computeExposure picks a branch by how many of the aperture, time and EV locks are
 * set and recomputes the free quantity from the target EV; where the resulting EV still differs by
 * more than half a stop, it corrects film speed or aperture. isMismatched applies the same
 * half-stop test to stored settings.
 */
package app.exposure3;

import app.camera.NumericItemStore;
import geo.MercatorProjection;
import java.util.Observable;

public final class ExposureCalculator extends Observable {
    /**
     * Supplies the exposure value, aperture and film speed models that computeExposure reads; each
     * one is checked before use, and an unassigned one throws
     * UninitializedPropertyAccessException.
     */
    public final ExposureModel model;
    /**
     * Lock flags read by applyEv and countUnlocked; set them through the setters so that observers
     * are notified.
     */
    public boolean evLocked;
    public boolean apertureLocked;
    public boolean timeLocked;
    /**
     * Counted by countUnlocked, but applyEv does not pass it to computeExposure, so film speed can
     * be recomputed while it is set.
     */
    public boolean speedLocked;

    /**
     * Recomputes the settings of DefaultModel.INSTANCE rather than this.model for the target EV.
     */
    public final void applyEv(IsoValue ev) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ev, "ev");
        ExposureModel p = DefaultModel.INSTANCE;
        // The time travels as a MercatorProjection, whose worldSize is read as seconds, so
        // computeExposure can replace it.
        kotlin.Triple state = this.computeExposure(ev, new kotlin.Triple(p.getAperture(), new MercatorProjection(p.getExposureTime()), p.getFilmSpeed()), this.apertureLocked, this.timeLocked, this.evLocked);
        ApertureValue aperture = (ApertureValue)state.getFirst();
        MercatorProjection exposureTime = (MercatorProjection)state.getSecond();
        double seconds = exposureTime.worldSize;
        // The computed time is a raw number of seconds, for example 1/64 s = 0.015625, so it is
        // looked up with findClosestOrDefault before it is stored as an ExposureTimeValue.
        Object shutter = DefaultApertureSet.INSTANCE.findClosestOrDefault(seconds);
        p.setSettings(aperture, (ExposureTimeValue)shutter, (FilmSpeed)state.getThird());
    }

    /**
     * Returns false when the model has no EV. Otherwise it recomputes EV from aperture, time and
     * speed, rounds it with toStop and reports a mismatch when the result lies more than 0.5 from
     * the stored EV: a rounded 11 against a stored 12 gives true.
     */
    public final boolean isMismatched(DefaultModel model) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "model");
        IsoValue ev = model.getExposureValue();
        if (ev == null) {
            return false;
        } else {
            ApertureValue aperture = model.getAperture();
            MercatorProjection exposureTime = new MercatorProjection(model.getExposureTime());
            FilmSpeed filmSpeed = model.getFilmSpeed();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(aperture, "aperture");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filmSpeed, "filmSpeed");
            ExposureValues valuesModel = this.model.exposureValuesModel;
            if (valuesModel == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("exposureValuesModel");
                throw null;
            }
            double apertureValue = aperture.value;
            double speedValue = filmSpeed.value;
            IsoValue kev = valuesModel.toStop(ExposureValues.computeEv(apertureValue, exposureTime, speedValue));
            kotlin.jvm.internal.Intrinsics.checkNotNull(kev);
            double closestEv = kev.value;
            double targetEv = ev.value;
            return Math.abs(closestEv - targetEv) > (double)0.5F;
        }
    }

    /**
     * Counts unlocked flags among all four, so the result runs from 0 (all locked) to 4 (none
     * locked); unlike computeExposure's lockCount, it includes the speed lock.
     */
    public final int countUnlocked() {
        int result = 0;
        if (!this.apertureLocked) {
            ++result;
        }

        if (!this.timeLocked) {
            ++result;
        }

        if (!this.evLocked) {
            ++result;
        }

        if (!this.speedLocked) {
            ++result;
        }

        return result;
    }

    public final void setApertureLocked(boolean value) {
        // java.util.Observable only delivers notifyObservers after setChanged, so setting the same
        // value again notifies nobody; the calculator itself is passed to observers.
        if (this.apertureLocked != value) {
            this.setChanged();
        }

        this.apertureLocked = value;
        this.notifyObservers(this);
    }

    public final void setEvLocked(boolean value) {
        if (this.evLocked != value) {
            this.setChanged();
        }

        this.evLocked = value;
        this.notifyObservers(this);
    }

    public final void setSpeedLocked(boolean value) {
        if (this.speedLocked != value) {
            this.setChanged();
        }

        this.speedLocked = value;
        this.notifyObservers(this);
    }

    public final void setTimeLocked(boolean value) {
        if (this.timeLocked != value) {
            this.setChanged();
        }

        this.timeLocked = value;
        this.notifyObservers(this);
    }

    public ExposureCalculator(ExposureModel model) {
        super();
        this.model = model;
    }

    /**
     * Takes aperture, time (as a MercatorProjection) and film speed in a Triple and returns a new
     * Triple in the same order; only the values that the chosen branch recomputes differ from the
     * input.
     */
    public final kotlin.Triple computeExposure(IsoValue ev, kotlin.Triple state, boolean apertureLocked, boolean timeLocked, boolean evLocked) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ev, "ev");
        ApertureValue aperture = (ApertureValue)state.getFirst();
        MercatorProjection exposureTime = (MercatorProjection)state.getSecond();
        FilmSpeed filmSpeed = (FilmSpeed)state.getThird();
        // Counts locks among aperture, EV and time only: 0 takes the else branch, 1 and 2 take the
        // switch cases, and 3 falls to default and returns the inputs unchanged.
        int lockCount = (apertureLocked ? 1 : 0) + (evLocked ? 1 : 0) + (timeLocked ? 1 : 0);
            ExposureModel model = this.model;
            if( lockCount != 0) {
                switch (lockCount) {
                    case 1:
                        if (apertureLocked) {
                            // Aperture locked - change shutter time
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filmSpeed, "filmSpeed");
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(aperture, "aperture");
                            // Solves t = N² × 100 / (2^EV × S): for f/8, EV 12 and speed 100 this
                            // gives 64 × 100 / (4096 × 100) = 1/64 s.
                            exposureTime = new MercatorProjection(Math.pow(aperture.value, (double) 2.0F) * 100.0D / (Math.pow((double) 2.0F, ev.value) * filmSpeed.value));
                            ExposureValues valuesModel = model.exposureValuesModel;
                            if (valuesModel == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("exposureValuesModel");
                                throw null;
                            }
                            // evFromShutter gives the EV the new combination yields; a gap over
                            // half a stop is made up by shifting film speed by the difference, so
                            // a target of 12 against 11 applies +1 stop.
                            IsoValue kev = valuesModel.evFromShutter(aperture, exposureTime, filmSpeed);
                            kotlin.jvm.internal.Intrinsics.checkNotNull(kev);
                            if (Math.abs(kev.value - ev.value) > (double) 0.5F) {
                                IsoSettingsModel speedsModel = model.filmSpeedsModel;
                                if (speedsModel == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("filmSpeedsModel");
                                    throw null;
                                }

                                double delta = ev.value - kev.value;
                                filmSpeed = speedsModel.applyStops(filmSpeed, delta);
                            }
                        } else if (timeLocked) {
                            // Time locked - change aperture
                            NumericItemStore aperturesModel = model.aperturesModel;
                            if (aperturesModel == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("aperturesModel");
                                throw null;
                            }

                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filmSpeed, "filmSpeed");
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exposureTime, "exposureTime");
                            // Inverts the time formula, N = √(2^EV × t × S / 100): EV 12, 1/64 s
                            // and speed 100 give √64 = 8. The result is then snapped to a listed
                            // aperture, which is why the EV is rechecked below.
                            double fNumber = Math.sqrt(Math.pow((double) 2.0F, ev.value) * exposureTime.worldSize * filmSpeed.value / 100.0D);
                            aperture = (ApertureValue) aperturesModel.findClosestOrDefault(fNumber);
                            ExposureValues valuesModel = model.exposureValuesModel;
                            if (valuesModel == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("exposureValuesModel");
                                throw null;
                            }

                            IsoValue kev = valuesModel.evFromShutter(aperture, exposureTime, filmSpeed);
                            kotlin.jvm.internal.Intrinsics.checkNotNull(kev);
                            if (Math.abs(kev.value - ev.value) > (double) 0.5F) {
                                IsoSettingsModel speedsModel = model.filmSpeedsModel;
                                if (speedsModel == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("filmSpeedsModel");
                                    throw null;
                                }

                                double delta = ev.value - kev.value;
                                filmSpeed = speedsModel.applyStops(filmSpeed, delta);
                            }
                        } else if (evLocked) {
                            // EV locked - change shutter time, then correct the aperture
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filmSpeed, "filmSpeed");
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(aperture, "aperture");
                            // Uses the same time formula as the aperture-locked case, but here any
                            // gap left over is corrected on the aperture instead of on film speed.
                            exposureTime = new MercatorProjection(Math.pow(aperture.value, (double) 2.0F) * 100.0D / (Math.pow((double) 2.0F, ev.value) * filmSpeed.value));
                            ExposureValues valuesModel = model.exposureValuesModel;
                            if (valuesModel == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("exposureValuesModel");
                                throw null;
                            }

                            IsoValue kev = valuesModel.evFromShutter(aperture, exposureTime, filmSpeed);
                            kotlin.jvm.internal.Intrinsics.checkNotNull(kev);
                            if (Math.abs(kev.value - ev.value) > (double) 0.5F) {
                                NumericItemStore aperturesModel = model.aperturesModel;
                                if (aperturesModel == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("aperturesModel");
                                    throw null;
                                }

                                double delta = ev.value - kev.value;
                                // Dividing by 2^(−delta) multiplies the f-number by 2^delta: f/8
                                // with delta 1 becomes f/16, and with delta −1 becomes f/4, before
                                // snapping to a listed aperture.
                                double fNumber = aperture.value / Math.pow((double) 2.0F, -delta);
                                aperture = (ApertureValue) aperturesModel.findClosestOrDefault(fNumber);
                            }
                        }
                        break;

                    case 2:
                        Object found;
                        // Exactly one of the three is free here. The checks run in the order
                        // aperture, time, EV, and the free value is recomputed from the target EV
                        // with no half-stop check afterwards.
                        if (!apertureLocked) {
                            // aperture unlocked - change aperture
                            NumericItemStore aperturesModel = model.aperturesModel;
                            if (aperturesModel == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("aperturesModel");
                                throw null;
                            }

                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filmSpeed, "filmSpeed");
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exposureTime, "exposureTime");
                            double v = Math.sqrt(Math.pow((double) 2.0F, ev.value) * exposureTime.worldSize * filmSpeed.value / 100.0D);
                            found = aperturesModel.findClosestOrDefault(v);
                            aperture = (ApertureValue)found;
                        } else if (!timeLocked) {
                            // Time unlocked - change shutter time
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filmSpeed, "filmSpeed");
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(aperture, "aperture");
                            exposureTime = new MercatorProjection(Math.pow(aperture.value, (double) 2.0F) * 100.0D / (Math.pow((double) 2.0F, ev.value) * filmSpeed.value));
                        } else if (!evLocked) {
                            // EV unlocked - change film speed
                            NumericItemStore speedsModel = model.filmSpeedsModel;
                            if (speedsModel == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("filmSpeedsModel");
                                throw null;
                            }

                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(aperture, "aperture");
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exposureTime, "exposureTime");
                            double fNumber = aperture.value;
                            // Film speed comes from S = N² × 100 / (2^EV × t): f/8, EV 12 and 1/64
                            // s give 6400 / 64 = 100, which is then snapped to a listed speed.
                            double v = fNumber * fNumber * 100.0D / (Math.pow((double) 2.0F, ev.value) * exposureTime.worldSize);
                            found = speedsModel.findClosestOrDefault(v);
                            filmSpeed = (FilmSpeed)found;
                        }
                        break;

                    // Reached only when all three are locked, so nothing is recomputed.
                    default:
                }
            } else {
                // Nothing locked
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filmSpeed, "filmSpeed");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(aperture, "aperture");
                double speedValue;
                // speedValue keeps the speed that was used for the time, so the first check sees
                // that value even though filmSpeed may be replaced afterwards.
                exposureTime = new MercatorProjection(Math.pow(aperture.value, (double) 2.0F) * 100.0D / (Math.pow((double) 2.0F, ev.value) * (speedValue = filmSpeed.value)));
                ExposureValues valuesModel = model.exposureValuesModel;
                if (valuesModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("exposureValuesModel");
                    throw null;
                }

                // The first check rounds the computed EV with toStop and may change film speed;
                // the second check uses evFromShutter on the updated speed, so the aperture is
                // corrected only if a gap over half a stop remains.
                IsoValue kev = valuesModel.toStop(ExposureValues.computeEv(aperture.value, exposureTime, speedValue));
                kotlin.jvm.internal.Intrinsics.checkNotNull(kev);
                if (Math.abs(kev.value - ev.value) > (double) 0.5F) {
                    IsoSettingsModel speedsModel = model.filmSpeedsModel;
                    if (speedsModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("filmSpeedsModel");
                        throw null;
                    }

                    double delta = ev.value - kev.value;
                    filmSpeed = speedsModel.applyStops(filmSpeed, delta);
                }

                ExposureValues recheckModel = model.exposureValuesModel;
                if (recheckModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("exposureValuesModel");
                    throw null;
                }

                kev = recheckModel.evFromShutter(aperture, exposureTime, filmSpeed);
                kotlin.jvm.internal.Intrinsics.checkNotNull(kev);
                if (Math.abs(kev.value - ev.value) > (double) 0.5F) {
                    NumericItemStore aperturesModel = model.aperturesModel;
                    if (aperturesModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("aperturesModel");
                        throw null;
                    }

                    double delta = ev.value - kev.value;
                    double fNumber = aperture.value / Math.pow((double) 2.0F, -delta);

                    aperture = (ApertureValue) aperturesModel.findClosestOrDefault(fNumber);
                }
            }

            // The order matches the input Triple: aperture, time, film speed.
            return new kotlin.Triple(aperture, exposureTime, filmSpeed);
    }
}
