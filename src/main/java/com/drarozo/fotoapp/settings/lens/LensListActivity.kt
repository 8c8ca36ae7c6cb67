/*
 * Lists lenses by giving the FotoAppListActivity base a LensListSection list fragment, a
 * LensDetailFragment, LensDetailActivity as the detail screen and Step2Preset.INSTANCE as the
 * selection model. The app initializer is taken from the application component at construction and
 * runs before super.onCreate.
 */
package com.drarozo.fotoapp.settings.lens

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.blog.AppInitializer
import app.camera.ItemCollection
import app.exposure3.Lens
import app.exposure3.Step2Preset
import app.help3.InfoDialogController
import app.icons.InfoTextKeys
import app.lens.LensDetailFragment
import app.lens.LensListSection
import app.settings.TrackedFragment
import app.ui.ItemListFragment
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.FotoAppListActivity
import javax.inject.Inject

class LensListActivity : FotoAppListActivity<Lens>() {

    @Inject
    lateinit var fotoAppStartupInit: AppInitializer

    /**
     * Filled here rather than by an injector, so the lateinit field is ready before onCreate runs.
     */
    init {
        fotoAppStartupInit = FotoAppApplication.appComponent.appInitializer
    }

    override fun getDetailActivityClass(): Class<*> = LensDetailActivity::class.java

    override fun getListTitleId(): Int = R.string.event_label_LensList
    override fun getSelectionModel(): ItemCollection = Step2Preset.INSTANCE

    override fun createFragment(): TrackedFragment<*, *> {
        return LensDetailFragment()
    }

    override fun createListFragment(): ItemListFragment<*> {
        return LensListSection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Shows the lens-list help text anchored to v and returns true to report the view as handled.
     */
    override fun isViewSelectable(v: View): Boolean {
        InfoDialogController.showInfoText(v, R.string.infoText_lens_list, InfoTextKeys.LENS_LIST)

        return true
    }
}
