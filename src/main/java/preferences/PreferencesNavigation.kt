/*
 * Starts the preferences activity once a host activity is attached, using StartupActions to build
 * the intent; a null activity throws.
 */
package preferences

import android.app.Activity
import app.startup.StartupActions
import com.drarozo.fotoapp.preferences.FotoAppPreferencesActivity
import torch.TorchFragment

class PreferencesNavigation : TorchFragment() {
    override fun onHostAttached(activity: Activity?) {
        startActivity(
            StartupActions.createIntent(
                0,
                activity!!,
                FotoAppPreferencesActivity::class.java
            )
        )
    }

}
