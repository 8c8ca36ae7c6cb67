/*
 * Shared IsoSettingsModel instance; ExposureModel2 takes default film speeds from its
 * createDefault.
 */
package app.exposure3;

public final class NoFilmSpeed extends IsoSettingsModel {
	public static final NoFilmSpeed INSTANCE;

	static {
		NoFilmSpeed defaultModel = new NoFilmSpeed();
		INSTANCE = defaultModel;
	}
}
