/*
 * Shows one reward item in detail and lets the user act on it through three buttons. onCreate
 * takes the item from saved state if there is any, otherwise from the "item_id" argument, and
 * onSaveInstanceState writes it back under the same key. bindViews then fills the layout: the
 * redeem and stop buttons are enabled from billing and RewardsManager state, there is a plural
 * wallet balance, and a status message depends on purchase or subscription state. bindViews runs
 * once from onCreateView and again each time a dialog passed to observeDialog is dismissed, so the
 * screen reflects changes made in that dialog.
 */
package app.reward

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core3.AnalyticsManager
import app.help3.HelpLinkSource
import app.help3.HelpLinks
import app.help3.InfoButtonHelper
import billing.BillingManagerImpl
import com.google.android.gms.analytics.Tracker
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.google.android.material.button.MaterialButton
import com.drarozo.android.fw.rewards.RewardDetailActivity
import com.drarozo.fotoapp.R
import java.sql.Date
import java.text.DateFormat

class RewardDetailFragment : Fragment(), HelpLinkSource {
    /**
     * Set only in onCreate; bindViews dereferences it with !! whenever the redeem or cancel button
     * exists, so it must be non-null by then.
     */
    var item: RewardItem? = null
    var tracker: Tracker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker = AnalyticsManager.getTracker()

        // When saved state exists the arguments are not read at all, so the item is whatever
        // onSaveInstanceState stored (or null if nothing was stored).
        if (savedInstanceState != null) {
            item = savedInstanceState.getParcelable("RewardDetailFragment-Item")
        } else if (arguments!!.containsKey("item_id")) {
            item = arguments!!.getParcelable("item_id")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_reward_detail, container, false)
        InfoButtonHelper.setupInfoButton(view, R.id.ImageButton_reward_details_Info, R.string.infoText_reward_details, HelpLinks.rewardDetailsLink)
        bindViews(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // The item is dropped on destroy; a recreated instance gets it back from the saved-state
        // bundle, not from this field.
        if (item != null) {
            item = null
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        if (item != null) {
            savedInstanceState.putParcelable("RewardDetailFragment-Item", item)
        }
        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * Every view is looked up and skipped when absent, so a layout may leave out any of these
     * buttons or texts. Because it also runs after dialog dismissal, it sets enabled state and
     * texts from scratch each time.
     */
    fun bindViews(view: View) {
        val redeemButton = view.findViewById<MaterialButton>(R.id.button_rewardDetailRedeem)
        if (redeemButton != null) {
            val item = item!!
            val rewards = getRewardsData()
            // Redeem is enabled only if the sku has no purchase, the manager exists and
            // canRedeem(item) is true; a purchased sku disables it regardless of points.
            val isEnlabed = BillingManagerImpl.instance.hasPurchase(item.sku) == false && rewards != null && rewards.canRedeem(item)
            redeemButton.isEnabled = isEnlabed
            // Each button gets its own listener, distinguished only by the second argument: 1
            // here, 2 for stop, 0 for cancel.
            redeemButton.setOnClickListener(RedeemClickListener(this, 1))
        }
        val stopButton = view.findViewById<MaterialButton>(R.id.button_rewardDetailStop)
        if (stopButton != null) {
            val rewards = getRewardsData()
            // A missing manager yields null, which is not true, so stop stays disabled.
            stopButton.isEnabled = rewards?.isRedeemed(item) == true
            stopButton.setOnClickListener(RedeemClickListener(this, 2))
        }
        val cancelButton = view.findViewById<MaterialButton>(R.id.button_rewardDetailCancel)
        if (cancelButton != null) {
            val item = item!!
            val rewards = getRewardsData()
            // Same test as the redeem button: while redeeming is still possible the button reads
            // Cancel, otherwise Done.
            if (!BillingManagerImpl.instance.hasPurchase(item.sku) && rewards != null && rewards.canRedeem(item)) {
                cancelButton.setText(android.R.string.cancel)
            } else {
                cancelButton.setText(R.string.button_done)
            }
            cancelButton.setOnClickListener(RedeemClickListener(this, 0))
        }

        val wallet = Wallet.getInstance()
        if (wallet != null) {
            val walletInfoView = view.findViewById<TextView>(R.id.TextView_wallet_info)
            val points = wallet.balance
            // The balance both selects the plural form and fills the format argument. The
            // resulting string is parsed as HTML, using the flags overload on API 24+ and the
            // deprecated one below.
            val str = resources.getQuantityString(R.plurals.msg_reward_list_wallet_info_plurals, points, points)
            if (walletInfoView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    walletInfoView.text = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    walletInfoView.text = Html.fromHtml(str)
                }
            }
        }

        if (item != null) {
            val titleView = view.findViewById<TextView>(R.id.TextView_reward_title)
            titleView?.text = item!!.getPointsLabel(view.context)

            val descriptionView = view.findViewById<TextView>(R.id.TextView_reward_description)
            if (descriptionView != null) {
                descriptionView.text = if (item!!.sku.description == 0) null else view.context.resources.getString(item!!.sku.description)
                val activity = activity
                // Inside RewardDetailActivity the description HTML is rendered by that activity's
                // appEnvironment.iconLoader. Elsewhere the platform Html parser is used. In both
                // branches a description id of 0 means no text.
                if (activity != null && activity is RewardDetailActivity) {
                    val deatilActivity = activity as RewardDetailActivity
                    val htmlUtils = deatilActivity.appEnvironment.iconLoader
                    descriptionView.text = if (item!!.sku.description == 0) null else htmlUtils.fromHtml(view.context, view.context.resources.getString(item!!.sku.description))
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        descriptionView.text = if (item!!.sku.description == 0) null else Html.fromHtml(view.context.resources.getString(item!!.sku.description), Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        @Suppress("DEPRECATION")
                        descriptionView.text = if (item!!.sku.description == 0) null else Html.fromHtml(view.context.resources.getString(item!!.sku.description))
                    }
                }
            }

            val item = item!!
            val pointsView = view.findViewById<TextView>(R.id.TextView_reward_points)
            val points = item.points
            pointsView?.text = points.toString()

            val messageView = view.findViewById<TextView>(R.id.TextView_message_reward_details)
            // The message is always shown once an item is bound; the branches below only decide
            // its text.
            messageView?.visibility = View.VISIBLE

            val rewards = getRewardsData()
            // Redemptions are keyed by sku; null when the manager is missing or the sku has no
            // record.
            val redemption = if (rewards != null) rewards.redemptions.get(item.sku) else null
            val isPurchased = BillingManagerImpl.instance.hasPurchase(item.sku)

            val purchaseInfoView = view.findViewById<View>(R.id.LinearLayout_points_info)
            // The points section is hidden once the sku is purchased, since points no longer
            // apply.
            purchaseInfoView?.visibility = if (isPurchased) View.GONE else View.VISIBLE

            if (isPurchased) {
                val purchase = BillingManagerImpl.instance.getPurchase(item.sku)
                // Assumes getPurchase returns a record whenever hasPurchase was true for the same
                // sku.
                val purchaseTime = purchase!!.purchaseTime
                // purchaseTime is in milliseconds; it is shown with the default locale's date-only
                // format after the "already purchased" text, together with the order id.
                val purchaseDate = Date(purchaseTime)
                val dateFormat = DateFormat.getDateInstance()

                if (messageView != null) {
                    messageView.text = (resources.getString(R.string.msg_purchase_purchased_already) + " " +
                            String.format(resources.getString(R.string.msg_product_order_details), purchase.orderId,
                                    dateFormat.format(purchaseDate)))
                }
            } else {
                // No record is treated the same as INACTIVE: the user sees the not-subscribed
                // message.
                if (redemption == null) {
                    if (messageView != null) {
                        messageView.setText(R.string.msg_redemption_not_subscribed)
                    }
                } else {
                    // Every stored redemption is treated as a SubscriptionRecord; any other
                    // RedemptionState type would fail this cast.
                    val r = redemption as SubscriptionRecord
                    when (r.status) {
                        RewardState.INACTIVE -> {
                            if (messageView != null) {
                                messageView.setText(R.string.msg_redemption_not_subscribed)
                            }
                        }
                        RewardState.ACTIVE -> {
                            // ACTIVE and STOPPED both show expiryTime as date and time, each with
                            // its own message; SUSPENDED shows the item's point cost instead.
                            val expiryTime = r.expiryTime
                            val expiryDate = Date(expiryTime)
                            val dateTimeFormat = DateFormat.getDateTimeInstance()
                            if (messageView != null) {
                                messageView.text = resources.getString(R.string.msg_redemption_subscription_active, dateTimeFormat.format(expiryDate))
                            }
                        }
                        RewardState.SUSPENDED -> {
                            if (messageView != null) {
                                messageView.text = resources.getString(R.string.msg_redemption_subscription_suspended, points)
                            }
                        }
                        RewardState.STOPPED -> {
                            val expiryTime = r.expiryTime
                            val expiryDate = Date(expiryTime)
                            val dateTimeFormat = DateFormat.getDateTimeInstance()
                            if (messageView != null) {
                                messageView.text = resources.getString(R.string.msg_redemption_subscription_stopped, dateTimeFormat.format(expiryDate))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from the redemption dialog's redeem button: once that dialog closes, the views are
     * bound again so the button, balance and status show the state after the redemption.
     */
    fun observeDialog(dialog: MaterialDialog) {
        dialog.onDismiss { view?.let { bindViews(it) } }
    }

    companion object {
        /**
         * Returns the shared RewardsManager instance, which may be null, so every caller in
         * bindViews checks the result before using it.
         */
        fun getRewardsData(): RewardsManager? {
            return RewardsManager.getInstance()
        }
    }
}
