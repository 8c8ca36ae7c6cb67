/*
 * Provides one shared ZalveVanModel instance, a ShootingState subclass.
 */
package app.exposure3;

public final class ZalveVanModel extends ShootingState {

    public static final ZalveVanModel INSTANCE = new ZalveVanModel();

}
