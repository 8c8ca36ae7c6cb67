/*
 * Notifications screen built on NotificationsActivity. Construction fills the inherited
 * appEnvironment and adSettings, plus its own initializer, from the app component. onCreate runs
 * that initializer before the base class. The options menu handles an info item that opens a help
 * text.
 */
package com.drarozo.fotoapp.notification

import android.os.Bundle
import android.view.MenuItem
import appsetup.AppComponentProvider
import com.drarozo.android.fw.notification.NotificationsActivity
import com.drarozo.fotoapp.R
import app.help3.HelpLinks
import app.help3.InfoButtonHelper
import app.help3.InfoDialogController
import app.blog.AppInitializer

class FotoAppNotificationsActivity : NotificationsActivity() {

    lateinit var fotoAppStartupInit: AppInitializer

    init {
        // field injection from the app component
        val component = AppComponentProvider.getAppComponent()
        appEnvironment = component.appEnvironmentProvider.get()
        adSettings = component.adSettingsProvider.get()
        fotoAppStartupInit = component.startupInitProvider.get()
    }

    override fun getMenuResId() = R.menu.main_notifications
    override fun getDescriptionResId() = R.string.app_navdrawer_description

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, ahead of the base class's own setup.
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_info -> {
                // The !! throws a NullPointerException if the toolbar is null when the item is
                // chosen; the help text and notifications link are shown from the toolbar's root
                // view.
                InfoButtonHelper.showInfoText(InfoDialogController.Companion, toolbar!!.rootView, R.string.infoText_notifications, HelpLinks.notificationsLink, 8)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

}
