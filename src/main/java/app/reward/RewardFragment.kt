/*
 * Wallet-info screen that inflates the reward layout, embeds a RewardListFragment in its
 * reward_list container, sets the info button's help text and link, then refreshes the inherited
 * wallet info.
 */
package app.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.help3.HelpLinkSource
import app.help3.HelpLinks
import app.help3.InfoButtonHelper
import com.drarozo.fotoapp.R

class RewardFragment : WalletInfoFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reward, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val fragmentManager = childFragmentManager
        val existing = fragmentManager.findFragmentByTag("rewardFragment")

        // The child fragment manager restores the list after recreation, so the tag lookup keeps a
        // second list from being added.
        if (existing == null) {
            val fragment = RewardListFragment()
            val ft = fragmentManager.beginTransaction()
            ft.add(R.id.reward_list, fragment, "rewardFragment")
            ft.commit()
        }
        InfoButtonHelper.setupInfoButton(view, R.id.ImageButton_rewards_Info, R.string.infoText_rewards, HelpLinks.rewardListLink)

        updateWalletInfo()
    }
}
