package app.config;

/**
 * Abstract, so building a subclass runs the RemoteConfigManager constructor and its fetch.
 */
public abstract class BaseRemoteConfig extends RemoteConfigManager {

    public static final BaseFragment Companion = new BaseFragment();

}
