/*
 * Lists filters by giving the FotoAppListActivity base a FilterListConfig list fragment, a
 * FilterDetailFragment, DefaultFilterStore.DEFAULT as the selection model and FilterDetailActivity
 * as the detail screen. The app initializer comes from the application component when the activity
 * is constructed and runs in onCreate before the base setup.
 */
package com.drarozo.fotoapp.settings.filter

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.blog.AppInitializer
import app.camera.ItemCollection
import app.exposure3.DefaultFilterStore
import app.exposure3.Filter2
import app.filter.FilterDetailFragment
import app.filter.FilterListConfig
import app.help3.InfoDialogController
import app.icons.InfoTextKeys
import app.settings.TrackedFragment
import app.ui.ItemListFragment
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.FotoAppListActivity
import javax.inject.Inject

class FilterListActivity : FotoAppListActivity<Filter2>() {
    @Inject
    lateinit var fotoAppStartupInit: AppInitializer

    /**
     * Assigned in the constructor from the application component, so the lateinit field is already
     * set when onCreate reads it even though nothing else injects it.
     */
    init {
        fotoAppStartupInit = FotoAppApplication.appComponent.appInitializer
    }

    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    override fun getDetailActivityClass(): Class<*> = FilterDetailActivity::class.java

    override fun getListTitleId(): Int = R.string.event_label_FilterList
    override fun getSelectionModel(): ItemCollection = DefaultFilterStore.DEFAULT

    override fun createFragment(): TrackedFragment<*, *> {
        return FilterDetailFragment()
    }

    override fun createListFragment(): ItemListFragment<*> {
        return FilterListConfig()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so initialisation finishes before any base-class setup
        // runs.
        fotoAppStartupInit.initialiseAll(this)

        super.onCreate(savedInstanceState)
    }

    override fun isViewSelectable(v: View): Boolean {
        InfoDialogController.showInfoText(v, R.string.infoText_filter_list, InfoTextKeys.FILTER_LIST)
        return true
    }
}
