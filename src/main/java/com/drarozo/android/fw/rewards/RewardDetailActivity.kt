package com.drarozo.android.fw.rewards

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.app.NavUtils
import androidx.fragment.app.Fragment
import app.reward.RewardDetailFragment
import com.drarozo.android.fw.ui.ToolbarFragmentActivity
import com.drarozo.fotoapp.R

abstract class RewardDetailActivity : ToolbarFragmentActivity(){

    override val layoutResId: Int
        get() = R.layout.core_activity_toolbar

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
        // As in PurchaseDetailActivity: the views are set up, then the content is shown.
        setupViews()
        setLoading(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up always goes to the rewards list, regardless of the caller.
            NavUtils.navigateUpTo(this, Intent(this, com.drarozo.fotoapp.rewards.FotoAppRewardTabSliderActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
