package app.blog;

/**
 * Holder of the start screen's StartupCheck, the object FotoAppStartupActivity.createFragment
 * hands to its base.
 */
public final class StartupAdapter {

    private StartupAdapter() {
    }

    /** Made by FotoAppStartupActivity.createFragment; its callers use no members of it. */
    public static final class StartupCheck {
    }
}
