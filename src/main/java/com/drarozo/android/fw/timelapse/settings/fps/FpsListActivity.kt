package com.drarozo.android.fw.timelapse.settings.fps

import android.view.View
import app.camera.ItemCollection
import app.fps.DefaultFpsSettings
import app.fps.Fps
import app.fps.FpsDetailFragment
import app.fps.FpsListFragment
import app.icons.InfoTextKeys
import app.help3.InfoDialogController
import app.settings.TrackedFragment
import app.ui.ItemListFragment
import com.drarozo.android.fw.ui.ImpExpListActivity
import com.drarozo.fotoapp.R

abstract class FpsListActivity : ImpExpListActivity<Fps>() {
    /**
     * Every instance uses DefaultFpsSettings.DEFAULT as its selection model, so all of them work
     * on that one shared collection.
     */
    val fpsSettings = DefaultFpsSettings.DEFAULT

    override fun createFragment(): TrackedFragment<*, *> = FpsDetailFragment()

    override fun createListFragment(): ItemListFragment<*> = FpsListFragment()

    override fun getListTitleId(): Int {
        return R.string.event_label_FpsList
    }

    override fun getSelectionModel(): ItemCollection {
        return fpsSettings
    }

    /**
     * Returns true after showing the info text, so every view counts as selectable.
     */
    override fun isViewSelectable(v: View): Boolean {
        InfoDialogController.showInfoText(v, R.string.infoText_fps_list, InfoTextKeys.FPS_LIST)
        return true
    }
}
