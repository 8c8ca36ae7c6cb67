/*
 * Holds one aperture, exposure time and film speed, and derives two EV figures whenever they are
 * set: exposureValue, rounded to a stop by the model's exposureValuesModel, and ev, the unrounded
 * result of ExposureValues.computeEv. The constructor stores the model first because setSettings
 * reads it. A model whose exposureValuesModel is unassigned makes construction throw
 * UninitializedPropertyAccessException.
 */
package app.exposure3;

import geo.MercatorProjection;

public final class ExposureSettings {
	public final ExposureModel model;
	public ApertureValue aperture;
	public ExposureTimeValue exposureTime;
	public FilmSpeed filmSpeed;
	/**
	 * Both EV fields are rewritten on each setSettings call from the three values passed in.
	 */
	public IsoValue exposureValue;
	public double ev;

	public ExposureSettings(DefaultModel model, ApertureValue myAperture, ExposureTimeValue myExposureTime, FilmSpeed myFilmSpeed) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(myAperture, "myAperture");
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(myExposureTime, "myExposureTime");
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(myFilmSpeed, "myFilmSpeed");
		this.model = model;
		this.setSettings(myAperture, myExposureTime, myFilmSpeed);
	}

	public final void setSettings(ApertureValue newAperture, ExposureTimeValue newExposureTime, FilmSpeed newFilmSpeed) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newAperture, "newAperture");
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newExposureTime, "newExposureTime");
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newFilmSpeed, "newFilmSpeed");
		this.aperture = newAperture;
		this.exposureTime = newExposureTime;
		this.filmSpeed = newFilmSpeed;
		ExposureModel model = this.model;
		ExposureValues valuesModel = model.exposureValuesModel;
		if (valuesModel == null) {
			kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("exposureValuesModel");
			throw null;
		} else {
			double apertureValue = newAperture.value;
			double speedValue = newFilmSpeed.value;
			// The time is wrapped in a MercatorProjection because computeEv takes it in that form.
			this.exposureValue = valuesModel.toStop(ExposureValues.computeEv(apertureValue, new MercatorProjection(newExposureTime), speedValue));
			if (model.exposureValuesModel == null) {
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("exposureValuesModel");
				throw null;
			} else {
				// These fields were just assigned non-null values, so the checks pass and ev is
				// computed from the same inputs as exposureValue, without the stop rounding.
				ApertureValue currentAperture = this.aperture;
				if (currentAperture == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("aperture");
					throw null;
				} else {
					double currentApertureValue = currentAperture.value;
					ExposureTimeValue currentTime = this.exposureTime;
					if (currentTime == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("exposureTime");
						throw null;
					} else {
						MercatorProjection time = new MercatorProjection(currentTime);
						FilmSpeed currentSpeed = this.filmSpeed;
						if (currentSpeed == null) {
							kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("filmSpeed");
							throw null;
						} else {
							this.ev = ExposureValues.computeEv(currentApertureValue, time, currentSpeed.value);
						}
					}
				}
			}
		}
	}
}
