/*
 * The single shared ExposureValues instance, using the base class defaults.
 */
package app.exposure3;

public final class ExposureValueDefault extends ExposureValues {
    public static final ExposureValueDefault INSTANCE = new ExposureValueDefault();
}
