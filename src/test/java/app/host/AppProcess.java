package app.host;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.RuntimeEnvironment;

/** What Android does when the app's process starts and Robolectric leaves to the first use. */
public final class AppProcess {

    private AppProcess() {
    }

    /**
     * Creates the manifest's content providers (WorkManager's start-up among them), as Android does
     * at process start; Robolectric creates them only when first asked for.
     */
    public static Context start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            ContentProviderClient client =
                    context.getContentResolver().acquireContentProviderClient(provider.authority.split(";")[0]);
            if (client != null) {
                client.close();
            }
        }
        return context;
    }
}
