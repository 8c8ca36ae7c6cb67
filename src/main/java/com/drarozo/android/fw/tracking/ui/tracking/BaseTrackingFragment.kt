/*
 * Base for tracking tabs. It takes the AppEnvironment from the application's component during
 * onCreate and routes restored state to the restoreState hook. It also resolves the hosting
 * TrackingTabSliderActivity, logging why when it cannot.
 */
package com.drarozo.android.fw.tracking.ui.tracking

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.drarozo.android.fw.tracking.ui.TrackingTabSliderActivity
import com.drarozo.fotoapp.FotoAppApplication
import app.core3.AppEnvironment
import com.drarozo.android.fw.dagger.IAppEnvironmentProvider
import logging.Logger2
import app.ui.BaseFragment

open class BaseTrackingFragment : BaseFragment() {
    lateinit  var appEnvironment: AppEnvironment
        private set

    /**
     * The cast throws unless the application context implements IAppEnvironmentProvider, including
     * when no context is attached. appEnvironment is assigned before super.onCreate, so it is
     * already set while base-class creation runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The application has to provide the tracking environment
        val trackingEnvironmentProvider =
            context?.applicationContext as IAppEnvironmentProvider

        this.appEnvironment =
            FotoAppApplication.appComponent.environmentProvider.get()

        super.onCreate(savedInstanceState)
    }

    /**
     * Final so subclasses react through restoreState, which runs only when a saved bundle exists.
     */
    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (savedInstanceState != null) {
            // Restore current fragment state
            restoreState(savedInstanceState)
        }
    }

    /**
     * Checks the fragment's own activity first, then the given context, and returns null after
     * logging when neither is a TrackingTabSliderActivity.
     */
    fun getMyActivity2(context: Context?): TrackingTabSliderActivity? {
        val activity: FragmentActivity? = activity
        if (activity is TrackingTabSliderActivity) {
            return activity
        }
        if (context is TrackingTabSliderActivity) {
            return context
        }

        // A null activity means the fragment is detached, which is logged as a warning; a parent
        // of another type is logged as an error.
        if (activity == null) {
            if (Logger2.level() > 0) {
                Logger2.warn("getMyActivity(): Can't get activity, is null")
            }
        } else {
            if (Logger2.level() > 0) {
                Logger2.error(
                    "getMyActivity(): Parent is "
                        + activity.javaClass.name + " (instead of TrackingTabSliderActivity)"
                )
            }
        }
        return null
    }


    /**
     * No-op by default; subclasses override it to read back their saved fields.
     */
    open fun restoreState(inState: Bundle) {
    }

    /**
     * No-op by default; subclasses override it to act when their tab becomes the visible one.
     */
    open fun onPageSelected() {
    }

    companion object
}
