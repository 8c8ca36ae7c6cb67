/*
 * Single shared FlashMode; updateExposure snaps flash output to its closest entry.
 */
package app.exposure3;

public final class FlashSettings extends FlashMode {
	public static final FlashSettings INSTANCE = new FlashSettings();
}
