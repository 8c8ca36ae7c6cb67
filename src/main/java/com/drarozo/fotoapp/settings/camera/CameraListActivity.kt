/*
 * Lists camera settings on the app's list base, with camera list and detail fragments, and names
 * CameraDetailActivity as its detail class. DefaultFilmSettings.INSTANCE is supplied as the
 * selection model. Dependencies are read from FotoAppApplication.component when the activity is
 * constructed, and the initializer runs before super.onCreate.
 */
package com.drarozo.fotoapp.settings.camera

import android.os.Bundle
import android.view.View
import app.camera.detail.CameraDetailFragment
import app.camera.detail.CameraListFragment
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.FotoAppListActivity
import app.exposure3.Camera2
import app.exposure3.DefaultFilmSettings
import app.help3.InfoDialogController
import app.icons.InfoTextKeys
import app.camera.ItemCollection
import app.blog.AppInitializer

class CameraListActivity : FotoAppListActivity<Camera2>() {
    lateinit var fotoAppStartupInit: AppInitializer
    /**
     * Assigned once in init, so getSelectionModel hands back this same object on every call.
     */
    private val settingKind: DefaultFilmSettings

    init {
        val component = FotoAppApplication.component
        this.appEnvironment = component.appEnvironment
        this.adSettings = component.adSettings
        fotoAppStartupInit = component.appInitializer
        settingKind = DefaultFilmSettings.INSTANCE
    }

    override fun createFragment() = CameraDetailFragment()
    override fun createListFragment() = CameraListFragment()
    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description
    override fun getDetailActivityClass(): Class<*> =
        CameraDetailActivity::class.java
    override fun getListTitleId(): Int =
        R.string.event_label_CameraList

    /**
     * Shows the camera list info text for the given view each time it is called, then reports true
     * for every view.
     */
    override fun isViewSelectable(view: View): Boolean {
        InfoDialogController.showInfoText(
            view, R.string.infoText_camera_list,
            InfoTextKeys.CAMERA_LIST
        )
        return true
    }

    override fun getSelectionModel(): ItemCollection {
        return settingKind
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }
}
