package app.config;

import com.google.android.gms.tasks.Tasks;

import da.h_2;

import mc.j_2;

import coroutines.g_2;

import app.util4.p_2;

public abstract class RemoteConfigManager {

    public static final CameraDetailFragment Companion = new CameraDetailFragment();

    public static RemoteConfigManager sharedInstance;

    public final mc.b_2 remoteConfig;

    /**
     * Every instance, including each subclass instance, starts a fetch during construction and
     * looks up the remote config named "firebase".
     */
    public RemoteConfigManager() {

        final mc.b_2 firebaseConfig = ((j_2) h_2.d().b(j_2.class)).b("firebase");

        g_2.l(firebaseConfig, "getInstance()");

        remoteConfig = firebaseConfig;

        final p_2 builder = new p_2(5);

        builder.a(3600L);

        final p_2 settings = new p_2(builder);

        final ub.g_2 fetchTask = new ub.g_2(1, remoteConfig, settings);

        // The task runs on the executor held by remoteConfig, not on the calling thread, and its
        // result is not awaited.
        Tasks.call(remoteConfig.b, fetchTask);
    }
}
