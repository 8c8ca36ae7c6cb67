/*
 * A dynamic-module view model that takes its display name from string resources and builds an
 * EphemerisEngine from the loaded module.
 */
package app.ephemeris2

import android.app.Application
import app.dynamicmodule.DynamicModuleViewModel
import com.drarozo.fotoapp.R

abstract class EphemerisModule(app: Application) : DynamicModuleViewModel(app) {

    companion object {}

    val displayName = app.resources.getString(R.string.ephemeris_3d_dyn_module_display_name)

    override fun getModuleName() = displayName

    suspend fun loadEphemeris(): EphemerisEngine? {
        // A null module gives a null engine, but a non-null module that is not a FeatureFactory
        // throws ClassCastException.
        val module = getModule("libDynEphemeris3d", getFeatureId()) as FeatureFactory?
        return if(module != null) module.create() else null
    }
}
