/*
 * Gives the shared reward-earning screen this app's context, list activity class, description text
 * and toolbar menu, and shows app info when the info action is selected.
 */
package com.drarozo.fotoapp.rewards

import android.view.MenuItem
import com.drarozo.android.fw.rewards.RewardEarnActivity
import com.drarozo.fotoapp.R
import app.help3.AppContextWrapper as OurAppContext

class FotoAppRewardEarnActivity : RewardEarnActivity() {

    override val appContext: OurAppContext
        get() = OurAppContext.instance

    override val listActivityClass: Class<*>
        get() = FotoAppRewardTabSliderActivity::class.java

    override val appDescriptionId: Int
        get() = R.string.app_navdrawer_description

    override val actionBarMenuId: Int
        get() = R.menu.menu_definition_detail

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // Only the info action is handled here; other items fall through to the inherited
            // handling.
            item.itemId == R.id.action_info -> return showInfo(toolbar!!.rootView)
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
