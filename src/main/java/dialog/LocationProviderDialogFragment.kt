package dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.drarozo.fotoapp.FotoAppApplication

import app.core3.AppEnvironment

import app.scope2.AppContextProvider

class LocationProviderDialogFragment : DialogFragment() {

    lateinit var appEnvironment: AppEnvironment

    init {
        // Keeps this instance across configuration changes, so the dialog keeps its
        // appEnvironment.
        retainInstance = true
    }

    override fun onAttach(context: Context) {
        // The cast throws unless the application object is a FotoAppApplication.
        appEnvironment =
            ((context.applicationContext as AppContextProvider) as FotoAppApplication)
                .appComponentHolder().component.appEnvironmentProvider.get() as AppEnvironment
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
