/*
 * Single shared instance of ApertureScale, adding no members.
 */
package app.exposure3;

public final class ApertureModel extends ApertureScale {

    public static final ApertureModel INSTANCE = new ApertureModel();
}
