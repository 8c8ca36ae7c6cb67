/*
 * Base for fragments that show and edit one duration held in the shared TimelapseSettingsInstance.
 * Subclasses supply a layout and updateUi. The base inflates the layout and caches the singleton
 * as model. It observes the model only between onResume and onPause, so change notifications reach
 * updateUi only while the fragment is resumed and visible. Reads and writes go through getDuration
 * and setDuration, which act only when a DurationHost is found.
 */
package app.duration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.camera.ResultType
import java.util.Observable
import java.util.Observer

abstract class DurationFragment : Fragment(), Observer {

    var model: TimelapseSettingsInstance? = null
    var preset: Int = 0
    var dataContext: ResultType? = ResultType.OTHER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a restored bundle replaces the field values; on a fresh creation the defaults,
        // OTHER and 0, stay in place.
        savedInstanceState?.let {
            dataContext = it.getParcelable("ctx")
            preset = it.getInt("pre")
        }
    }

    /**
     * Final, so subclasses choose only the layout through layoutResId; model is set here, before
     * onResume registers this fragment as its observer.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val result = inflater.inflate(layoutResId, container, false)

        model = TimelapseSettingsInstance.instance

        return result
    }

    final override fun onPause() {
        super.onPause()
        model?.deleteObserver(this)
    }

    override fun onResume() {
        super.onResume()
        model?.addObserver(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable("ctx", dataContext)
        outState.putInt("pre", preset)
    }

    /**
     * The parent fragment is checked before the activity, so a nested fragment reports to its
     * enclosing fragment; a detached fragment or a non-host activity gives null.
     */
    fun getDurationHost(): DurationHost? {
        return when {
            parentFragment is DurationHost -> parentFragment as DurationHost
            activity == null -> null
            else -> activity as? DurationHost?
        }
    }

    // The fragment's tag selects which timelapse setting it edits.
    fun getDuration(): Double {
        // Stays 0.0 when no host is found or the tag matches none of the three cases.
        var result = 0.0
        getDurationHost()?.let {
            when (tag) {
                "capdur" -> result = TimelapseSettingsInstance.instance.durationProp.value
                "capint" -> result = TimelapseSettingsInstance.instance.speedProp.value
                "cldur" -> result = TimelapseSettingsInstance.instance.intervalProp.value
            }
        }
        return result
    }

    /**
     * Writes nothing without a host or with an unknown tag; the dataContext used here is the
     * parameter, not the field.
     */
    fun setDuration(seconds: Double, dataContext: ResultType) {
        getDurationHost()?.let {
            when (tag) {
                "capdur" -> TimelapseSettingsInstance.instance.durationProp.setValue(seconds, dataContext)
                "capint" -> TimelapseSettingsInstance.instance.speedProp.setValue(seconds, dataContext)
                "cldur" -> TimelapseSettingsInstance.instance.intervalProp.setValue(seconds, dataContext)
            }
        }
    }

    /**
     * Refreshes only while visible with a view, and only for notifications from
     * TimelapseSettingsInstance; data is ignored.
     */
    final override fun update(observable: Observable, data: Any) {
        if (isVisible && view != null) {
            if (observable is TimelapseSettingsInstance) {
                updateUi(isVisible && view != null)
            }
        }
    }

    @get:LayoutRes
    abstract val layoutResId: Int
    abstract fun updateUi(shouldUpdate: Boolean)
}
