package com.drarozo.android.fw.rewards

import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.core.app.NavUtils
import app.help3.AppContextWrapper
import app.help3.HelpLinks
import app.help3.InfoButtonHelper
import app.help3.InfoDialogController
import com.drarozo.android.fw.ui.ToolbarFragmentActivity
import com.drarozo.fotoapp.R

/**
 * Base of the screen on earning reward points: the app names its context, the rewards list that
 * Up returns to, the drawer's description and the options menu.
 */
abstract class RewardEarnActivity : ToolbarFragmentActivity() {

    abstract val appContext: AppContextWrapper

    abstract val listActivityClass: Class<*>

    abstract val appDescriptionId: Int

    abstract val actionBarMenuId: Int

    override fun getMenuResId(): Int = actionBarMenuId

    override fun getDescriptionResId(): Int = appDescriptionId

    override fun showHomeAsUp(): Boolean = true

    /** Shows the help text on rewards; true, as the click is handled. */
    fun showInfo(view: View): Boolean {
        InfoButtonHelper.showInfoText(InfoDialogController.Companion, view, R.string.infoText_rewards, HelpLinks.rewardListLink, 8)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            NavUtils.navigateUpTo(this, Intent(this, listActivityClass))
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
