package app.security;

import android.content.Context;

import com.google.android.gms.security.ProviderInstaller;

/**
 * Brings the security provider up to date through Google Play services, so that a TLS
 * connection that failed can be tried again.
 */
public final class ProviderUpdater {

    private ProviderUpdater() {
    }

    public static void update(Context context) throws Exception {
        ProviderInstaller.installIfNeeded(context);
    }
}
