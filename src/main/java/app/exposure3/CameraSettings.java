/*
 * Holds the current exposure and flash inputs as an Observable: focal length, flash model and
 * profile, guide number override, aperture, film speed and flash output. Most setters call
 * setChanged only when the value differs and then call notifyObservers with a ModePair naming the
 * parameter. Because Observable drops notifications while the changed flag is clear, observers
 * hear only flagged changes. The flash model, its profile and the guide number depend on each
 * other: choosing a model or a profile resets the profile where needed and clears the guide
 * number, and getValue then falls back to the profile's gn.
 */
package app.exposure3;

import app.camera.Measurable;
import app.camera.ModePair;
import app.camera.NumericUtils;
import app.camera.Observed;
import app.camera.ParameterType;
import app.camera.ResultType;
import java.util.ArrayList;
import java.util.Observable;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class CameraSettings extends Observable implements Observed, ExposureSettingsSink, Measurable,
        ValueSource {

    public double focalLength;
    public FlashProfile flashProfile;
    /**
     * When non-null, this overrides the active profile's gn in getValue; it is cleared whenever
     * the flash model or profile changes.
     */
    public Double guideNumber;
    /**
     * Null means the default flash from FlashStore, as resolved by getFlash.
     */
    public CameraModel cameraModel = null;
    public ApertureValue aperture = null;
    public FilmSpeed filmSpeed;
    public LabeledValue flashOutput;

    public CameraSettings() {
    }


    @Override
    public final void setDistance(double distance, ResultType resultType) {
        Intrinsics.checkNotNullParameter(resultType, "myDofContext");
        // A change within 0.01 of the current value, as tested by NumericUtils.isWithinAbsolute,
        // does not flag a change, yet the new value is still stored and a notification attempted.
        if (!NumericUtils.isWithinAbsolute(focalLength, distance, 0.01)) {
            setChanged();
        }
        focalLength = distance;
        notifyObservers(new ModePair(ParameterType.FOCAL_LENGTH, resultType));
    }

    @Override
    public final void setValue2(double f, ResultType resultType) {
        Intrinsics.checkNotNullParameter(resultType, "myDataContext");
        // The comparison is exact, and going from null to any value counts as a change.
        if (guideNumber == null || guideNumber.doubleValue() != f) {
            setChanged();
        }
        guideNumber = f;
        notifyObservers(new ModePair(ParameterType.GUIDE_NUMBER, resultType));
    }

    @Override
    public final void setFilmSpeed(CameraModel m, ResultType resultType) {
        Intrinsics.checkNotNullParameter(m, "myFlash");
        // Returns without notifying when m equals the current flash (the default included) and a
        // profile is already chosen. Otherwise the model is stored, its first profile selected and
        // the override cleared.
        if (Intrinsics.areEqual(m, getFlash()) && flashProfile != null) {
            return;
        }
        cameraModel = m;
        resetFlashProfile();
        guideNumber = null;
        setChanged();
        notifyObservers(new ModePair(ParameterType.FLASH, resultType));
    }

    @Override
    public final void setAperture(FlashProfile profile, ResultType resultType) {
        // A profile that belongs to another flash is rejected, and the first profile of the
        // current flash is selected instead. In both branches the guide number override is
        // cleared, so getValue reads the profile's gn.
        if (CollectionsKt.contains(getFlash().profiles, profile)) {
            if (flashProfile == null || !Intrinsics.areEqual(flashProfile, profile)) {
                setChanged();
            }
            flashProfile = profile;
        } else {
            resetFlashProfile();
            setChanged();
        }
        guideNumber = null;
        notifyObservers(new ModePair(ParameterType.FLASH_GN_PROFILE, resultType));
    }

    public final void setFilmSpeed(FilmSpeed newFilmSpeed) {
        Intrinsics.checkNotNullParameter(newFilmSpeed, "newFilmSpeed");
        // The comparison is by reference, as it also is for flash output and aperture, so an equal
        // but distinct object still counts as a change.
        if (filmSpeed != newFilmSpeed) {
            setChanged();
        }
        filmSpeed = newFilmSpeed;
        notifyObservers(new ModePair(ParameterType.FILM_SPEED_ISO, null));
    }

    public final void setFlashOutput(LabeledValue newFlashOutput) {
        Intrinsics.checkNotNullParameter(newFlashOutput, "newFlashOutput");
        if (flashOutput != newFlashOutput) {
            setChanged();
        }
        flashOutput = newFlashOutput;
        notifyObservers(new ModePair(ParameterType.FLASH_OUTPUT, null));
    }

    @Override
    public final FlashProfile getFlashProfile() {
        return flashProfile;
    }

    public final ApertureValue getAperture2() {
        ApertureValue v = aperture;
        // The ApertureModel default is returned but not stored, so aperture stays null.
        return v == null ? (ApertureValue) ApertureModel.INSTANCE.createDefault() : v;
    }

    public final void setAperture(ApertureValue newAperture) {
        Intrinsics.checkNotNullParameter(newAperture, "newAperture");
        if (aperture != newAperture) {
            setChanged();
        }
        aperture = newAperture;
        notifyObservers(new ModePair(ParameterType.APERTURE, null));
    }

    @Override
    public final CameraModel getFlash() {
        CameraModel m = cameraModel;
        return m != null ? m : (CameraModel) FlashStore.defaultFlash.getValue();
    }

    @Override
    public final double getValue() {
        // The order of precedence is the guide number override, then the profile's gn, then 0 when
        // no profile is set. For example, with no override and a profile gn of 32 this returns
        // 32.0. A profile with a null gn fails checkNotNull.
        if (guideNumber != null) {
            return guideNumber.doubleValue();
        }
        if (flashProfile == null) {
            return 0.0d;
        }
        Intrinsics.checkNotNull(flashProfile);
        Double gn = flashProfile.gn;
        Intrinsics.checkNotNull(gn);
        return gn.doubleValue();
    }

    @Override
    public final double getDistance() {
        return focalLength;
    }

    public final void resetFlashProfile() {
        FlashProfile firstProfile;
        CameraModel myModel = getFlash();
        ArrayList<FlashProfile> profiles = myModel.profiles;
        // An empty profile list leaves flashProfile null, which getValue turns into 0. No
        // notification is sent here; callers send it.
        if (profiles.size() == 0) {
            firstProfile = null;
        } else {
            firstProfile = profiles.get(0);
        }
        flashProfile = firstProfile;
    }
}
