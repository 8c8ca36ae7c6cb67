/*
 * Holds two sets of exposure settings and derives a flash output from the gap between them. The
 * metered aperture, metered exposure time and filmSpeed give one exposure value, cached in
 * cachedExposureValue. The aperture, exposureTime and meteredFilmSpeed give the other, cached in
 * cachedCalculatedExposureValue. Each setter compares by identity and clears only the cache its
 * field feeds. It then calls updateExposure and notifies observers with a ModePair naming the
 * parameter. updateExposure combines both values with the guide number, from an override or the
 * flash profile, and the focus distance, then picks the closest FlashSettings entry.
 */
package app.exposure3;

import java.util.ArrayList;
import java.util.Observable;

import app.camera.Adjustable;
import app.camera.ModePair;
import app.camera.Observed;
import app.camera.ParameterType;
import app.camera.ResultType;
import geo.MercatorProjection;
import kotlin.jvm.internal.Intrinsics;


public abstract class ExposureModel2 extends Observable implements
  Observed, ExposureSettingsSink, ValueSource, Adjustable
{
	public static final Placeholder Companion = new Placeholder();
	public FilmSpeed filmSpeed;
	/**
	 * Null means stale; getExposureValue recomputes it on the next read.
	 */
	public IsoValue cachedExposureValue;
	public double focusDistance;
	public ApertureValue aperture;
	public ExposureTimeValue exposureTime;
	public FilmSpeed meteredFilmSpeed;
	public IsoValue cachedCalculatedExposureValue;
	public LabeledValue flashOutput;
	public CameraModel flash;
	public FlashProfile flashProfile;
	/**
	 * Manual guide number override; while null, getValue falls back to the profile's GN or 0.
	 */
	public Double guideNumber;
	public ApertureValue meteredAperture;
	public ExposureTimeValue meteredExposureTime;

	/**
	 * Solves the metered settings for the given exposure value and notifies
	 * observers of every setting that changed.
	 */
	public final void setExposureSettings(double exposureValue) {
		// Snapshot of the settings before solving, used below to tell which of them changed.
		kotlin.Triple mercatorProjection = new kotlin.Triple(getMeteredAperture(), new MercatorProjection(getMeteredExposureTime()), getFilmSpeed());
		// The requested exposure value is first snapped to the closest known exposure value.
		kotlin.Triple solve = DefaultModel.INSTANCE.settingsObserver.computeExposure((IsoValue) ExposureValueDefault.INSTANCE.findClosestOrDefault(exposureValue), mercatorProjection, false, false, false);
		setMeteredAperture((ApertureValue) solve.getFirst());
		MercatorProjection duration = (MercatorProjection) solve.getSecond();
		DefaultApertureSet exposureTimes = DefaultApertureSet.INSTANCE;
		// The solved duration is snapped to the closest known exposure time, with the default used
		// when no match comes back.
		ExposureTimeValue exposureTimeValue = (ExposureTimeValue) exposureTimes.findClosestOrDefault(duration.worldSize);
		setMeteredExposureTime(exposureTimeValue == null ? (ExposureTimeValue) exposureTimes.createDefault() : exposureTimeValue);
		setFilmSpeed((FilmSpeed) solve.getThird());
		// Resetting again makes the next read use the solved settings even when none of the
		// setters saw a change.
		this.cachedExposureValue = null;
		updateExposure();
		setChanged();
		// Aperture and film speed are compared by identity and duration by equality.
		// java.util.Observable clears the changed flag on each delivered notification, so the
		// flag is set again before each of these three.
		if ((ApertureValue) mercatorProjection.getFirst() != (ApertureValue) solve.getFirst()) {
			notifyObservers(new ModePair(ParameterType.APERTURE, null));
		}
		if (!Intrinsics.areEqual((MercatorProjection) mercatorProjection.getSecond(), (MercatorProjection) solve.getSecond())) {
			setChanged();
			notifyObservers(new ModePair(ParameterType.EXPOSURE_TIME, null));
		}
		if ((FilmSpeed) mercatorProjection.getThird() != (FilmSpeed) solve.getThird()) {
			setChanged();
			notifyObservers(new ModePair(ParameterType.FILM_SPEED_ISO, null));
		}
	}

	public final void setMeteredExposureTime(ExposureTimeValue newExp) {
		Intrinsics.checkNotNullParameter(newExp, "newExp");
		// Identity check: an equal but distinct instance still counts as a change.
		if (this.meteredExposureTime != newExp) {
			this.meteredExposureTime = newExp;
			this.cachedExposureValue = null;
			updateExposure();
			setChanged();
			notifyObservers(new ModePair(ParameterType.EXPOSURE_TIME, null));
		}
	}

	public final void setFilmSpeed(FilmSpeed newIso) {
		Intrinsics.checkNotNullParameter(newIso, "newIso");
		if (this.filmSpeed != newIso) {
			this.filmSpeed = newIso;
			this.cachedExposureValue = null;
			updateExposure();
			setChanged();
			notifyObservers(new ModePair(ParameterType.FILM_SPEED_ISO, null));
		}
	}

	/**
	 * Aperture, exposureTime and meteredFilmSpeed feed the calculated value, so these setters
	 * clear cachedCalculatedExposureValue instead.
	 */
	public final void setAperture(ApertureValue newAperture) {
		Intrinsics.checkNotNullParameter(newAperture, "newAperture");
		if (this.aperture != newAperture) {
			this.aperture = newAperture;
			this.cachedCalculatedExposureValue = null;
			updateExposure();
			setChanged();
			notifyObservers(new ModePair(ParameterType.APERTURE, null));
		}
	}

	public final void setExposureTime(ExposureTimeValue newExp) {
		Intrinsics.checkNotNullParameter(newExp, "newExp");
		if (this.exposureTime != newExp) {
			this.exposureTime = newExp;
			this.cachedCalculatedExposureValue = null;
			updateExposure();
			setChanged();
			notifyObservers(new ModePair(ParameterType.EXPOSURE_TIME, null));
		}
	}

	public final void setMeteredFilmSpeed(FilmSpeed newIso) {
		Intrinsics.checkNotNullParameter(newIso, "newIso");
		if (this.meteredFilmSpeed != newIso) {
			this.meteredFilmSpeed = newIso;
			this.cachedCalculatedExposureValue = null;
			updateExposure();
			setChanged();
			notifyObservers(new ModePair(ParameterType.FILM_SPEED_ISO, null));
		}
	}

	@Override
	public final void setValue(double focusDistance2, ResultType myDataContext) {
		Intrinsics.checkNotNullParameter(myDataContext, "myDataContext");
		// Observable delivers only while its changed flag is set, so an unchanged distance sends
		// no FOCUS_DISTANCE notice.
		if (focusDistance2 != this.focusDistance) {
			setChanged();
		}
		this.focusDistance = focusDistance2;
		notifyObservers(new ModePair(ParameterType.FOCUS_DISTANCE, myDataContext));
		// Runs after the focus notice, so observers see the new distance before the flash output
		// is updated.
		updateExposure();
	}

	/**
	 * Derives the flash output from the exposure-value gap between the
	 * calculated and the metered settings.
	 */
	public final void updateExposure() {
		double gnPerAperture = getValue() / getAperture().value;
		// Example: GN 32, aperture value 8, meteredFilmSpeed 100 and distance 2 give sqrt(1) * 4 /
		// 2 = 2. A distance of 0 with a positive GN makes this factor infinite and the output 0.
		double distanceFactor = Math.sqrt(getMeteredFilmSpeed().value / 100.0) * gnPerAperture / this.focusDistance;
		IsoValue calculatedExposureValue = getCalculatedExposureValue();
		Intrinsics.checkNotNull(calculatedExposureValue);
		double calculatedEv = calculatedExposureValue.value;
		IsoValue exposureValue = getExposureValue();
		Intrinsics.checkNotNull(exposureValue);
		double evDifference = calculatedEv - exposureValue.value;
		// Only a positive gap yields flash; zero or negative gives 0. Continuing the example, a
		// gap of 1 gives (1 - 1/2) * (1 / 4) = 0.125 before snapping.
		double output = !(evDifference <= 0.0) ? (1.0 - 1.0 / Math.pow(2.0, evDifference)) * (1.0 / (distanceFactor * distanceFactor)) : 0.0;
		LabeledValue labeledValue = (LabeledValue) FlashSettings.INSTANCE.findClosestOrDefault(output);
		Intrinsics.checkNotNullParameter(labeledValue, "newFlashOutput");
		// notifyObservers below always runs, but it only delivers when this identity check set the
		// flag.
		if (this.flashOutput != labeledValue) {
			setChanged();
		}
		this.flashOutput = labeledValue;
		notifyObservers(new ModePair(ParameterType.FLASH_OUTPUT, null));
	}

	@Override
	public final double getMeasure() {
		return this.focusDistance;
	}

	/**
	 * A null field yields createDefault's value on each call; the default is not stored in the
	 * field.
	 */
	public final ApertureValue getMeteredAperture() {
		ApertureValue apertureValue = this.meteredAperture;
		return apertureValue == null ? (ApertureValue) ApertureModel.INSTANCE.createDefault() : apertureValue;
	}

	public final IsoValue getExposureValue() {
		// Recomputed only after a setter or setExposureSettings nulled the cache.
		if (this.cachedExposureValue == null) {
			this.cachedExposureValue = ExposureValueDefault.INSTANCE.evFromExpTime(getMeteredAperture(), getMeteredExposureTime(), getFilmSpeed());
		}
		return this.cachedExposureValue;
	}

	public final ExposureTimeValue getMeteredExposureTime() {
		ExposureTimeValue exposureTimeValue = this.meteredExposureTime;
		return exposureTimeValue == null ? (ExposureTimeValue) DefaultApertureSet.INSTANCE.createDefault() : exposureTimeValue;
	}

	@Override
	public final void setAperture(FlashProfile newValue, ResultType myDataContext) {
		// This reads flash.profiles, so flash must already be set. A profile not offered by the
		// current flash is replaced by that flash's first profile, or none when the list is empty.
		boolean profileChanged = false;
		if (!kotlin.collections.CollectionsKt.contains(this.flash.profiles, newValue)) {
			updateFlashProfile();
			profileChanged = true;
		} else {
			FlashProfile flashProfile2 = this.flashProfile;
			if (flashProfile2 == null || !Intrinsics.areEqual(flashProfile2, newValue)) {
				profileChanged = true;
			}
			this.flashProfile = newValue;
		}
		// Dropping the override makes getValue use the profile's GN.
		this.guideNumber = (Double) null;
		updateExposure();
		// Replacing an unknown profile always counts as a change, even when the result equals the
		// old profile.
		if (profileChanged) {
			setChanged();
		}
		notifyObservers(new ModePair(ParameterType.FLASH_GN_PROFILE, myDataContext));
	}

	public final FilmSpeed getFilmSpeed() {
		FilmSpeed filmSpeed2 = this.filmSpeed;
		return filmSpeed2 == null ? (FilmSpeed) NoFilmSpeed.INSTANCE.createDefault() : filmSpeed2;
	}

	public final ApertureValue getAperture() {
		ApertureValue aperture2 = this.aperture;
		return aperture2 == null ? (ApertureValue) ApertureModel.INSTANCE.createDefault() : aperture2;
	}

	public final IsoValue getCalculatedExposureValue() {
		if (this.cachedCalculatedExposureValue == null) {
			this.cachedCalculatedExposureValue = ExposureValueDefault.INSTANCE.evFromExpTime(getAperture(), getExposureTime(), getMeteredFilmSpeed());
		}
		return this.cachedCalculatedExposureValue;
	}

	@Override
	public final void setFilmSpeed(CameraModel myFlash, ResultType myDataContext) {
		Intrinsics.checkNotNullParameter(myFlash, "myFlash");
		// A repeated call with the same flash still runs while no profile is selected.
		if (!Intrinsics.areEqual(myFlash, this.flash) || this.flashProfile == null) {
			this.flash = myFlash;
			updateFlashProfile();
			this.guideNumber = (Double) null;
			updateExposure();
			setChanged();
			notifyObservers(new ModePair(ParameterType.FLASH, myDataContext));
		}
	}

	@Override
	public final FlashProfile getFlashProfile() {
		return this.flashProfile;
	}

	@Override
	public final CameraModel getFlash() {
		return this.flash;
	}

	@Override
	public final void setValue2(double newValue, ResultType myDataContext) {
		Intrinsics.checkNotNullParameter(myDataContext, "myDataContext");
		Double d = this.guideNumber;
		this.guideNumber = Double.valueOf(newValue);
		updateExposure();
		// A first override, or a value different from the previous one, sets the flag; the same
		// value sends nothing.
		if (d == null || d.doubleValue() != newValue) {
			setChanged();
		}
		notifyObservers(new ModePair(ParameterType.GUIDE_NUMBER, myDataContext));
	}

	@Override
	public final double getValue() {
		// Priority: manual override, then the profile's GN, then 0 when no profile is selected. A
		// profile whose gn is null fails the check below.
		Double d = this.guideNumber;
		if (d != null) {
			Intrinsics.checkNotNull(d);
			return d.doubleValue();
		}
		FlashProfile flashProfile2 = this.flashProfile;
		if (flashProfile2 == null) {
			return 0.0d;
		}
		Intrinsics.checkNotNull(flashProfile2);
		Double gn = flashProfile2.gn;
		Intrinsics.checkNotNull(gn);
		return gn.doubleValue();
	}

	public final ExposureTimeValue getExposureTime() {
		ExposureTimeValue exposureTime2 = this.exposureTime;
		return exposureTime2 == null ? (ExposureTimeValue) DefaultApertureSet.INSTANCE.createDefault() : exposureTime2;
	}

	public final FilmSpeed getMeteredFilmSpeed() {
		FilmSpeed meteredFilmSpeed2 = this.meteredFilmSpeed;
		return meteredFilmSpeed2 == null ? (FilmSpeed) NoFilmSpeed.INSTANCE.createDefault() : meteredFilmSpeed2;
	}

	public final void updateFlashProfile() {
		ArrayList profiles = this.flash.profiles;
		// An empty list leaves no profile, so getValue returns 0 unless an override is set.
		this.flashProfile = profiles.size() == 0 ? null : (FlashProfile) profiles.get(0);
	}

	public final void setMeteredAperture(ApertureValue newAperture) {
		Intrinsics.checkNotNullParameter(newAperture, "newAperture");
		// Metered aperture, metered exposure time and filmSpeed feed cachedExposureValue, which is
		// cleared here.
		if (this.meteredAperture != newAperture) {
			this.meteredAperture = newAperture;
			this.cachedExposureValue = null;
			updateExposure();
			setChanged();
			notifyObservers(new ModePair(ParameterType.APERTURE, null));
		}
	}
}
