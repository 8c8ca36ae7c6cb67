/*
 * Shared instance of this EvSettingsModel subclass, exposed as DEFAULT.
 */
package app.exposure3;

public final class DefaultExposureSetting extends EvSettingsModel {
    public static final DefaultExposureSetting DEFAULT = new DefaultExposureSetting();
}
