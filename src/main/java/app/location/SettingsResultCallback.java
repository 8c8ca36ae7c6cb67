/*
 * Callback that receives a settings result as a Bundle plus a string.
 */
package app.location;

import android.os.Bundle;

public interface SettingsResultCallback {
    void onSettingsResult(Bundle bundle, String str);
}
