/*
 * Holds one remote config object, which RemoteConfigManager.fetch reads and activates.
 */
package app.config;

import appsetup.ConfigDefaults;

public final class ConfigHolder  {

    public final BaseRemoteConfig config;

    public ConfigHolder(final ConfigDefaults defaults) {

        config = defaults;
    }
}
