/*
 * Single shared instance of ExposureModel, adding no members.
 */
package app.exposure3;

public final class DefaultModel extends ExposureModel {

    public static final DefaultModel INSTANCE = new DefaultModel();
}
