package app.reward

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import billing.BillingManagerImpl
import billing.ProductSku

/**
 * A reward: the product it unlocks and the points one day of it costs.
 */
class RewardItem : Parcelable {
    lateinit var sku: ProductSku
    var points: Int = 0

    constructor()

    constructor(points: Int, sku: ProductSku) {
        this.points = points
        this.sku = sku
    }

    fun getPointsLabel(context: Context): String = context.getString(sku.title)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The layout CREATOR reads back: the SKU id, then the points as a string.
        dest.writeStringArray(arrayOf(sku.sku, points.toString()))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RewardItem> {
            override fun createFromParcel(parcel: Parcel): RewardItem {
                val data = arrayOfNulls<String>(2)
                parcel.readStringArray(data)
                val item = RewardItem()
                item.sku = BillingManagerImpl.instance.findSku(data[0]!!) as ProductSku
                item.points = data[1]!!.toInt()
                return item
            }

            override fun newArray(size: Int): Array<RewardItem?> = arrayOfNulls(size)
        }
    }
}
