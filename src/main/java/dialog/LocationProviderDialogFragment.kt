/*
 * A retained dialog fragment that looks up the app environment from the application object when
 * attached and builds its dialog through RatingDialog, passing the host activity, a ResetAction
 * bound to this fragment and that environment.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.drarozo.android.fw.dagger.IAppEnvironmentProvider

import app.core3.AppEnvironment

class LocationProviderDialogFragment : DialogFragment() {

    lateinit var appEnvironment: AppEnvironment

    init {
        retainInstance = true
    }

    override fun onAttach(context: Context) {
        // The cast throws unless the application object provides the app's component.
        appEnvironment =
            (context.applicationContext as IAppEnvironmentProvider)
                .appComponents().appComponent.appEnvironmentProvider.get() as AppEnvironment
        // The environment is assigned before super.onAttach, so it is ready by the time
        // onCreateDialog runs.
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return RatingDialog.showRatingDialog (
            activity as Activity,
            ResetAction(this),
            appEnvironment
        )
    }
}
