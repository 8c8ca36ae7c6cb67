package app.config;

/**
 * Abstract, so building a subclass runs the RemoteConfigManager constructor and its fetch.
 */
public abstract class BaseRemoteConfig extends RemoteConfigManager {

    /* R8 companion of the old build; it names no class here.
    public static final BaseFragment Companion = new BaseFragment();
    */

}
