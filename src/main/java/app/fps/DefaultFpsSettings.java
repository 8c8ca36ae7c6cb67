/*
 * Gives FpsSettings a concrete form and one shared instance, DEFAULT.
 */
package app.fps;

public final class DefaultFpsSettings extends FpsSettings {
    public static final DefaultFpsSettings DEFAULT = new DefaultFpsSettings();
}
