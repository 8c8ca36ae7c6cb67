/*
 * Adapts RewardsManager's item list to list rows, each showing the item's points label and a
 * status icon. The manager is fetched once at construction and reused for counting, lookup and
 * redemption state. Rows are recycled through a RewardViewHolder kept in the row's tag. Icons come
 * from billing entitlement first, then from the sku's subscription status, falling back to the
 * fragment's tinted icon.
 */
package app.reward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import billing.BillingManagerImpl
import com.drarozo.fotoapp.R

class RewardsArrayAdapter(private val fragment: RewardListFragment, activity: FragmentActivity) : BaseAdapter() {
    private val rewards: RewardsManager?
    private val inflater: LayoutInflater

    init {
        val rm = RewardsManager.getInstance()
        this.rewards = rm
        val inflator = activity.layoutInflater
        this.inflater = inflator
    }

    override fun getCount(): Int {
        val rm = this.rewards
        // Zero rows when the manager or its items are null, so getItem is not reached in that
        // case.
        return rm?.items?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        return this.rewards!!.items.get(position)
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so they are not stable across list changes.
        return position.toLong()
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var rowView = convertView
        val item = getItem(position) as RewardItem

        // Views are looked up only when a row is first inflated; a recycled row reuses the holder
        // kept in its tag.
        if (rowView == null) {
            rowView = this.inflater.inflate(R.layout.list_rewards_rowlayout, parent, false)
            val view_Holder = RewardViewHolder()
            view_Holder.title = rowView!!.findViewById<View>(R.id.label) as TextView
            view_Holder.icon = rowView.findViewById<View>(R.id.icon) as ImageView
            rowView.tag = view_Holder
        }

        val holder = rowView!!.tag as RewardViewHolder

        val description = holder.title
        // The points label is set on every bind, because a recycled row still carries the previous
        // item's text.
        description?.setText(item.getPointsLabel(rowView!!.context))

        var redemption: RedemptionState? = null
        if (this.rewards != null) {
            redemption = this.rewards.redemptions.get(item.sku)
        }

        // Entitlement by base wins over any redemption state: the row gets the OK tick.
        if (BillingManagerImpl.instance.isEntitledByBase(item.sku)) {
            val icon = holder.icon
            icon?.setImageResource(R.drawable.icon_purchaseTickOk)
        } else {
            val icon = this.fragment.icon

            // No record or INACTIVE shows the tinted fragment icon; ACTIVE and STOPPED show the OK
            // tick; SUSPENDED shows the invalid tick.
            if (redemption != null) {
                // Every redemption is treated as a SubscriptionRecord, as in the detail screen.
                val `val` = redemption as SubscriptionRecord
                when (`val`.status) {
                    RewardState.INACTIVE -> {
                        val icon2 = holder.icon
                        icon2?.setImageDrawable(icon)
                    }
                    RewardState.ACTIVE, RewardState.STOPPED -> {
                        val icon2 = holder.icon
                        icon2?.setImageResource(R.drawable.icon_purchaseTickOk)
                    }
                    RewardState.SUSPENDED -> {
                        val icon2 = holder.icon
                        icon2?.setImageResource(R.drawable.icon_purchaseTickInvalid)
                    }
                }
            } else {
                val icon2 = holder.icon
                icon2?.setImageDrawable(icon)
            }
        }

        return rowView
    }
}
