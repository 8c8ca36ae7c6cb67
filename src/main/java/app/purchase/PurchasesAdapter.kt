/*
 * Supplies the purchase list rows by reading the fragment's shared purchaseElements list under its
 * lock, so counts and lookups are not interleaved with a rebuild in buildPurchaseItems. Two tinted
 * copies of the same purchase icon are prepared once: one in the theme's on-surface colour and one
 * in its accent colour. Each row shows the item's HTML description and the accent icon when the
 * SKU has alternatives. Its price view stays hidden until cached details exist. A recorded
 * purchase, or a base entitlement when there is none, then swaps in a status tick.
 */
package app.purchase

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import util.ArrayUtils
import billing.BillingManagerImpl
import com.android.billingclient.api.Purchase
import com.drarozo.fotoapp.R
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

class PurchasesAdapter(private val fragment: PurchaseListFragment, activity: FragmentActivity) : BaseAdapter() {

    private val inflater: LayoutInflater
    private val normalIcon: Drawable?
    private val accentIcon: Drawable?

    init {
        this.inflater = activity.layoutInflater
        // The colour is applied twice: as a colour filter, and then as a tint on the mutated
        // DrawableCompat wrapper.
        var icon = ContextCompat.getDrawable(activity, R.drawable.icon_purchaseButton)
        if (icon != null) {
            val value = TypedValue()
            activity.theme.resolveAttribute(R.attr.colorOnSurface, value, true)
            val on_surface_color = value.data
            icon.clearColorFilter()
            icon.setColorFilter(on_surface_color, PorterDuff.Mode.SRC_IN)
            icon = DrawableCompat.wrap(icon).mutate()
            DrawableCompat.setTint(icon, on_surface_color)
        }
        this.normalIcon = icon

        icon = ContextCompat.getDrawable(activity, R.drawable.icon_purchaseButton)
        if (icon != null) {
            val value = TypedValue()
            activity.theme.resolveAttribute(R.attr.colorAccent, value, true)
            val accent = value.data
            icon.clearColorFilter()
            icon.setColorFilter(accent, PorterDuff.Mode.SRC_ATOP)
            icon = DrawableCompat.wrap(icon).mutate()
            DrawableCompat.setTint(icon, accent)
        }
        this.accentIcon = icon
    }

    override fun getCount(): Int {
        synchronized(fragment.purchaseElements) {
            return fragment.purchaseElements.size
        }
    }

    override fun getItem(position: Int): Any {
        synchronized(fragment.purchaseElements) {
            return fragment.purchaseElements[position]
        }
    }

    /**
     * The position doubles as the id, so an id matches the same product only until the list is
     * rebuilt.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        // A row is inflated only when no recycled view is offered. Its child views are cached in a
        // ProductViewHolder tag, so recycled rows skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.list_purchases_rowlayout, parent, false)

            val holder = ProductViewHolder()
            holder.priceView = view!!.findViewById<View>(R.id.text_power) as TextView?
            holder.titleView = view.findViewById<View>(R.id.label) as TextView?
            holder.iconView = view.findViewById<View>(R.id.icon) as ImageView?
            view.setTag(holder)
        }

        // The position must be below getCount, or the list lookup throws
        // IndexOutOfBoundsException.
        val p = getItem(position) as PurchaseItem

        val holder = view.tag as ProductViewHolder
        val titleView = holder.titleView
        titleView?.let {
            // The title view shows the formatted HTML description, not the title field. A null
            // description leaves the view empty.
            it.text = p.formatDescription(view.context)
        }

        val sku = p.sku
        val details = BillingManagerImpl.instance.getCachedSku(sku)

        val iconView = holder.iconView
        // SKUs with alternatives get the accent icon and all others the on-surface icon. A
        // purchase state below may replace either.
        val bDrawable = (if (sku.hasAlternatives()) accentIcon else normalIcon)
        iconView?.setImageDrawable(bDrawable)
        // INVISIBLE rather than GONE keeps the price view's space, so rows keep the same layout
        // whether or not details are cached.
        holder.priceView?.visibility = if (details == null) View.INVISIBLE else View.VISIBLE

        val p2 = BillingManagerImpl.instance.getPurchase(sku)
        if (p2 != null) {
            // For a purchased item, getPurchaseState value 1 gives the OK tick, 2 the pending tick
            // and anything else the invalid tick.
            if (ArrayUtils.ordinal(p2.purchaseState) == Purchase.PurchaseState.PURCHASED) {
                val status = p2.getPurchaseState()
                @DrawableRes val iconId: Int
                when (status) {
                    1 -> {
                        iconId = R.drawable.icon_purchaseTickOk
                    }
                    2 -> {
                        iconId = R.drawable.icon_purchaseTickPending
                    }
                    else -> {
                        iconId = R.drawable.icon_purchaseTickInvalid
                    }
                }
                iconView?.setImageResource(iconId)
            } else if (ArrayUtils.ordinal(p2.purchaseState) == Purchase.PurchaseState.PENDING) {
                // A pending purchase shows the invalid tick. Other states keep the icon chosen
                // from the alternatives check.
                iconView?.setImageResource(R.drawable.icon_purchaseTickInvalid)
            }
        } else {
            // With no purchase recorded, an entitlement through the base still shows the OK tick.
            if (BillingManagerImpl.instance.isEntitledByBase(sku)) {
                iconView?.setImageResource(R.drawable.icon_purchaseTickOk)
            }
        }

        return view
    }

}
