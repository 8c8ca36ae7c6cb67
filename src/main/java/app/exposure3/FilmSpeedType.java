/*
 * Film speed labeling kinds; isoType makes FilmSpeed append degrees to its name.
 */
package app.exposure3;

public enum FilmSpeedType {
	isoType,
	manufacturerType,
	none;

	private FilmSpeedType() {
	}
}
