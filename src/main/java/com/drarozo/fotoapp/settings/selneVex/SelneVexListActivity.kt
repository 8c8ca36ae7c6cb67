/*
 * Lists ExposureSetting items, with list and detail fragments from the selnevex package and
 * SelneVexDetailActivity given as the detail class. DefaultExposureSetting.DEFAULT serves as the
 * selection model. Like the camera list, it reads its dependencies from
 * FotoAppApplication.component in the constructor and runs the initializer before super.onCreate.
 */
package com.drarozo.fotoapp.settings.selneVex

import android.os.Bundle
import android.view.View
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.FotoAppListActivity
import app.selnevex.SelneVexDetailFragment
import app.selnevex.SelneVexListFragment
import app.exposure3.DefaultExposureSetting
import app.exposure3.ExposureSetting
import app.help3.InfoDialogController
import app.icons.InfoTextKeys
import app.camera.ItemCollection
import app.blog.AppInitializer

class SelneVexListActivity : FotoAppListActivity<ExposureSetting>() {
    lateinit var fotoAppStartupInit: AppInitializer
    /**
     * Fixed to DefaultExposureSetting.DEFAULT at construction, so getSelectionModel returns the
     * same object for the activity's lifetime.
     */
    private val settingKind: DefaultExposureSetting

    init {
        val component = FotoAppApplication.component
        this.appEnvironment = component.appEnvironment
        this.adSettings = component.adSettings
        fotoAppStartupInit = component.appInitializer
        settingKind = DefaultExposureSetting.DEFAULT
    }

    override fun createFragment() = SelneVexDetailFragment()
    override fun createListFragment() = SelneVexListFragment()
    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description
    override fun getDetailActivityClass(): Class<*> =
        SelneVexDetailActivity::class.java
    override fun getListTitleId(): Int =
        R.string.event_label_SelneVexList

    /**
     * Each call shows the selnevex list info text anchored to the view and returns true, so no
     * view is reported as unselectable.
     */
    override fun isViewSelectable(view: View): Boolean {
        InfoDialogController.showInfoText(
            view, R.string.infoText_selnevex_list,
            InfoTextKeys.EV_SETTING_LIST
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
