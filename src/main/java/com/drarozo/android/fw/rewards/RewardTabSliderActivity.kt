package com.drarozo.android.fw.rewards

import android.os.Bundle
import app.reward.RewardItem
import app.reward.RewardListFragment.RewardListener
import app.startup.StartupActions
import com.drarozo.android.fw.ui.TabSliderActivity
import com.drarozo.fotoapp.R

abstract class RewardTabSliderActivity : TabSliderActivity(), RewardListener {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Preference key under which the selected tab is stored.
     */
    override val tabPreferenceKey: String get() = Companion.tabPreferenceKey

    /**
     * Opens the subclass's detail activity with the reward under "item_id", which is the key
     * RewardDetailActivity reads back.
     */
    override fun onReward(pe: RewardItem?) {
        val detailIntent = StartupActions.createIntent(0, this, getDetailClass())
        detailIntent.putExtra("item_id", pe)
        startActivity(detailIntent)
    }

    override fun onDestroy() {
        // Removes any fragment left in reward_detail_container. Exceptions are swallowed so that
        // super.onDestroy() is always reached.
        try {
            val manager = fragmentManager
            val f = manager.findFragmentById(R.id.reward_detail_container)
            if (f != null) {
                manager.beginTransaction().remove(f).commit()
            }
        } catch (ignored: Exception) {
        }
        super.onDestroy()
    }

    companion object {
        /**
         * A fixed key shared by every subclass, so all of them store and restore the same tab.
         */
        val tabPreferenceKey: String
            get() = "pref_key_rewardtabslideractivity_tab"
    }
    abstract fun getDetailClass(): Class<*>
}
