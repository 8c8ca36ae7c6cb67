package app.exposure3;

import geo.MercatorProjection;

/**
 * Keeps aperture, time and speed together with two derived EVs. exposureValue is snapped to the
 * nearest listed step, while ev is the exact computed value.
 */
public final class ExposureSettings {
	public final ExposureModel model;
	public ApertureValue aperture;
	public ExposureTimeValue exposureTime;
	public FilmSpeed filmSpeed;
	public EvStep exposureValue;
	public double ev;

	/**
	 * model must be non-null and have exposureValuesModel set, since setSettings reads it
	 * immediately.
	 */
	public ExposureSettings(DefaultModel model, ApertureValue myAperture, ExposureTimeValue myExposureTime, FilmSpeed myFilmSpeed) {
		om.g_2.m(myAperture, "myAperture");
		om.g_2.m(myExposureTime, "myExposureTime");
		om.g_2.m(myFilmSpeed, "myFilmSpeed");
		this.model = model;
		this.setSettings(myAperture, myExposureTime, myFilmSpeed);
	}

	public final void setSettings(ApertureValue newAperture, ExposureTimeValue newExposureTime, FilmSpeed newFilmSpeed) {
		om.g_2.m(newAperture, "newAperture");
		om.g_2.m(newExposureTime, "newExposureTime");
		om.g_2.m(newFilmSpeed, "newFilmSpeed");
		this.aperture = newAperture;
		this.exposureTime = newExposureTime;
		this.filmSpeed = newFilmSpeed;
		ExposureModel model = this.model;
		ExposureValuesModel valuesModel = model.exposureValuesModel;
		if (valuesModel == null) {
			om.g_2.V("exposureValuesModel");
			throw null;
		} else {
			double apertureValue = newAperture.value;
			double speedValue = newFilmSpeed.value;
			this.exposureValue = valuesModel.findClosestEv(ExposureValuesModel.computeEv(apertureValue, new MercatorProjection(newExposureTime), speedValue));
			if (model.exposureValuesModel == null) {
				om.g_2.V("exposureValuesModel");
				throw null;
			} else {
				ApertureValue currentAperture = this.aperture;
				if (currentAperture == null) {
					om.g_2.V("aperture");
					throw null;
				} else {
					double currentApertureValue = currentAperture.value;
					ExposureTimeValue currentTime = this.exposureTime;
					if (currentTime == null) {
						om.g_2.V("exposureTime");
						throw null;
					} else {
						MercatorProjection time = new MercatorProjection(currentTime);
						FilmSpeed currentSpeed = this.filmSpeed;
						if (currentSpeed == null) {
							om.g_2.V("filmSpeed");
							throw null;
						} else {
							// Computed from the fields just stored, so it uses the same inputs as
							// the snapped exposureValue above.
							this.ev = ExposureValuesModel.computeEv(currentApertureValue, time, currentSpeed.value);
						}
					}
				}
			}
		}
	}
}
