package ads

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.ads.ui.AdSettings

/**
 * Loads the ads feature for an activity and tells its download status; a null status means no
 * download is running.
 */
class DynamicFeatureLoader(application: Application) : AndroidViewModel(application) {

    /** The ad settings of the feature being loaded. */
    var adsEnvironment: AdSettings? = null

    private val status = MutableLiveData<String?>()

    val statusMessage: LiveData<String?>?
        get() = status

    companion object {
        /** The loader kept for the activity (one per activity, kept across configuration changes). */
        @JvmStatic
        fun getInstance(
            activity: FragmentActivity,
            application: Application,
            adsEnvironment: AdSettings
        ): DynamicFeatureLoader? {
            val loader = ViewModelProvider(
                activity,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            ).get(DynamicFeatureLoader::class.java)
            loader.adsEnvironment = adsEnvironment
            return loader
        }
    }
}
