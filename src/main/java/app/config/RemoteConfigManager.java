package app.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import logging.Logger2;

/* Obfuscated Firebase internals of the old build; the FirebaseRemoteConfig calls below do their work.
import com.google.android.gms.tasks.Tasks;

import da.h_2;

import mc.j_2;

import coroutines.g_2;

import app.util4.p_2;
*/

public abstract class RemoteConfigManager {

    /* R8 companion of the old build; it names no class here.
    public static final CameraDetailFragment Companion = new CameraDetailFragment();
    */

    public static RemoteConfigManager sharedInstance;

    public final FirebaseRemoteConfig remoteConfig;

    /**
     * Every instance, including each subclass instance, sets the fetch interval of the shared
     * remote config during construction.
     */
    public RemoteConfigManager() {

        final FirebaseRemoteConfig firebaseConfig = FirebaseRemoteConfig.getInstance();

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(firebaseConfig, "getInstance()");

        remoteConfig = firebaseConfig;

        final FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();

        builder.setMinimumFetchIntervalInSeconds(3600L);

        final FirebaseRemoteConfigSettings settings = builder.build();

        /* The old build's settings task, run on remoteConfig's executor:
        final ub.g_2 fetchTask = new ub.g_2(1, remoteConfig, settings);
        */

        // The settings task is not awaited.
        remoteConfig.setConfigSettingsAsync(settings);
    }

    /** Fetches the remote values of the holder's config and activates them. */
    public void fetch(final ConfigHolder holder) {
        holder.config.remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (Logger2.level() > 0) {
                Logger2.debug("Remote config fetched: success=" + task.isSuccessful(), null);
            }
        });
    }
}
