/*
 * Handles one of three button actions on a reward detail screen, chosen by actionId, and logs each
 * as an analytics event before acting. Action 1 opens a confirmation dialog whose positive button
 * hands off to ActionCallback. Action 0 finishes the activity. Any other value requests redemption
 * for the item, then reports the stored subscription's expiry in a toast and rebinds the
 * fragment's views. The handler reads tracker, item and view from the fragment, and rewards data
 * from RewardDetailFragment.
 */
package app.reward

import android.os.Build
import android.text.Html
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.analytics.HitBuilders
import com.drarozo.fotoapp.R
import app.callbacks.ActionCallback
import app.ui.UiUtils
import java.sql.Date
import java.text.DateFormat

class RedeemClickListener(private val fragment: RewardDetailFragment, private val actionId: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            // redeem
            1 -> {
                fragment.tracker?.send(
                    HitBuilders.EventBuilder()
                        .setCategory(fragment.getString(R.string.event_cat_Reward))
                        .setAction(fragment.getString(R.string.event_action_Redeem))
                        .setLabel(fragment.getString(R.string.event_label_RewardDetails))
                        .build()
                )
                // item must be non-null here; !! throws NullPointerException otherwise.
                val item = fragment.item!!
                val ctx = fragment.activity as FragmentActivity
                val dialog = MaterialDialog(ctx)
                dialog
                    .positiveButton(
                        R.string.button_redeem,
                        click = ActionCallback(fragment, item, dialog, 5) as (MaterialDialog) -> Unit
                    )
                    .negativeButton(android.R.string.cancel, click = { it.dismiss() })
                    .title(R.string.title_redemption_dialog)
                // The string resource is a format pattern filled with the points label and
                // item.points, then parsed as HTML for the dialog body.
                val msg = fragment.resources.getText(R.string.msg_redemption_dialog)
                    .toString().format(item.getPointsLabel(fragment.activity!!), item.points)
                dialog.message(
                    text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        @Suppress("DEPRECATION")
                        Html.fromHtml(msg)
                    }
                )
                dialog.show()
            }
            // cancel
            0 -> {
                fragment.tracker?.send(
                    HitBuilders.EventBuilder()
                        .setCategory(fragment.getString(R.string.event_cat_Reward))
                        .setAction(fragment.getString(R.string.event_action_Cancel))
                        .setLabel(fragment.getString(R.string.event_label_RewardDetails))
                        .build()
                )
                fragment.activity?.finish()
            }
            // stop the recurring redemption
            else -> {
                fragment.tracker?.send(
                    HitBuilders.EventBuilder()
                        .setCategory(fragment.getString(R.string.event_cat_Reward))
                        .setAction(fragment.getString(R.string.event_action_RedemptionStop))
                        .setLabel(fragment.getString(R.string.event_label_RewardDetails))
                        .build()
                )
                val item = fragment.item!!
                // Both this call and the lookup below are skipped silently when getRewardsData
                // returns null.
                RewardDetailFragment.getRewardsData()?.requestRedemption(item)
                RewardDetailFragment.getRewardsData()?.let {
                    // A sku without a redemption shows no toast; a redemption that is not a
                    // SubscriptionRecord throws ClassCastException at the cast below.
                    val redemption = it.redemptions.getOrDefault(item.sku, null)
                    if (redemption != null) {
                        val subscription = redemption as SubscriptionRecord
                        val expiryTime = subscription.expiryTime
                        // Date reads expiryTime as epoch milliseconds, and DateFormat formats it
                        // in the default locale's date-time style.
                        val expiryDate = Date(expiryTime)
                        val df: DateFormat = DateFormat.getDateTimeInstance()
                        UiUtils.showToastMessage(fragment.activity!!, fragment.resources.getString(
                            if (SubscriptionRecord.STATUS_STOP == subscription.status) R.string.msg_redemption_subscription_stopped else R.string.msg_redemption_subscription_stopped_inactive
                            ,
                            df.format(expiryDate)
                        ));
                    }
                }
                // Rebinds so the screen shows the updated state; view!! throws if the fragment has
                // no view.
                fragment.bindViews(fragment.view!!)
            }
        }
    }
}
