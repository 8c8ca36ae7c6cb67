package com.drarozo.android.fw.rewards

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.app.NavUtils
import androidx.fragment.app.Fragment
import app.reward.RewardDetailFragment
import com.drarozo.android.fw.ui.ToolbarFragmentActivity

abstract class RewardDetailActivity : ToolbarFragmentActivity(){

    override fun getLayoutResId(): Int = 0

    /**
     * The reward that RewardTabSliderActivity.onReward put under "item_id" is passed on to the
     * fragment's arguments.
     */
    override fun getFragment(): Fragment = RewardDetailFragment().also {
        val bundle = Bundle()
        bundle.putParcelable(
                "item_id",
                intent.getParcelableExtra("item_id")
        )
        it.arguments = bundle
    }

    override fun showHomeAsUp(): Boolean = true

    override fun initContent() {
        // getFormatter() must be non-null by the time content is initialised, otherwise the !!
        // throws.
        getFormatter()!!.setEnabled(true)
        getFormatter()!!.refresh()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up always goes to RewardTabSliderActivity, regardless of the caller.
            NavUtils.navigateUpTo(this, Intent(this, RewardTabSliderActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
