package appsetup;

import android.content.Context;

import app.config.BaseRemoteConfig;

/**
 * The app's remote config, whose in-app defaults AppInitializer sets before the first fetch.
 */
public final class ConfigDefaults extends BaseRemoteConfig {

    public ConfigDefaults(Context context) {
        super();
    }
}
