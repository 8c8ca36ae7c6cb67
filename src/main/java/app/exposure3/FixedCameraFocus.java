/*
 * Lens variant; only the no-argument constructor names it "fixed to camera".
 */
package app.exposure3;

public final class FixedCameraFocus extends Lens {
	public FixedCameraFocus() {
		this.name = "fixed to camera";
	}

	public FixedCameraFocus(int unused) {
	}
}
