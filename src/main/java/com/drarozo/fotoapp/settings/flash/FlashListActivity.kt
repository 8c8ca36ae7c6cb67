/*
 * Lists CameraModel items as flashes: the FotoAppListActivity base gets a FlashListFragment for
 * the list, a FlashDetailFragment and FlashDetailActivity for details, and FlashDefaults.INSTANCE
 * as its selection model. The initializer is fetched from the application component when the
 * activity is constructed and runs at the start of onCreate.
 */
package com.drarozo.fotoapp.settings.flash

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.blog.AppInitializer
import app.camera.ItemCollection
import app.exposure3.CameraModel
import app.exposure3.FlashDefaults
import app.help3.InfoDialogController
import app.icons.InfoTextKeys
import app.settings.TrackedFragment
import app.ui.ItemListFragment
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.FotoAppListActivity
import flash.FlashDetailFragment
import flash.FlashListFragment
import javax.inject.Inject

class FlashListActivity : FotoAppListActivity<CameraModel>() {
    @Inject
    lateinit var fotoAppStartupInit: AppInitializer

    /**
     * This lookup at construction fills the lateinit field, so onCreate can use it without a
     * separate injection step.
     */
    init {
        fotoAppStartupInit = FotoAppApplication.appComponent.appInitializer
    }

    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    override fun createFragment(): TrackedFragment<*, *> {
        return FlashDetailFragment()
    }

    override fun createListFragment(): ItemListFragment<*> {
        return FlashListFragment()
    }

    override fun getDetailActivityClass(): Class<*> = FlashDetailActivity::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }

    override fun getListTitleId(): Int = R.string.event_label_FlashList
    override fun getSelectionModel(): ItemCollection = FlashDefaults.INSTANCE

    /**
     * Opens the flash-list help text anchored to v and returns true so the view counts as handled.
     */
    override fun isViewSelectable(v: View): Boolean {
        InfoDialogController.showInfoText(v, R.string.infoText_flash_list, InfoTextKeys.FLASH_LIST)

        return true
    }
}
