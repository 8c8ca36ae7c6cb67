package com.drarozo.android.fw.purchase

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Spanned
import com.android.billingclient.api.SkuDetails
import org.json.JSONObject
import unnamed.HtmlFormatter
import unnamed.IUpdatable
import unnamed.Identifyable
import unnamed.PSku
import unnamed.PSkus
import unnamed.Persistable

class PurchaseElement : Identifyable, Persistable, Parcelable, IUpdatable<PurchaseElement> {
    lateinit var sku : PSku
        private set
    var googleTitle : String? = null
        private set
    var currency : String? = null
        private set
    var price : String? = null
        private set

    override val id : String get() {
        return sku.getId()
    }

    /**
     * Leaves sku uninitialized until update() copies one in, so reading sku or id throws before
     * that.
     */
    constructor()

    /**
     * Reads the four-string layout writeToParcel produces: id, title, currency, price, in that
     * order.
     */
    private constructor(parcel: Parcel) {
        val data = arrayOfNulls<String>(4)
        parcel.readStringArray(data)
        // Throws if the id slot is null or the lookup does not yield a PSku.
        sku = PSkus.lookup.find(data[0]!!) as PSku
        googleTitle = data[1]
        currency = data[2]
        price = data[3]
    }

    constructor(sku: PSku) {
        this.sku = sku
    }

    /**
     * A null details leaves sku uninitialized, so reading sku or id afterwards throws.
     */
    constructor(details: SkuDetails?) {
        details?.let {
            sku = PSkus.lookup.find(it.sku) as PSku
            currency = it.priceCurrencyCode
            price = it.price
            googleTitle = it.title
        }
    }

    override fun toJson(): JSONObject {
        return JSONObject()
    }

    override fun fromJson(obj: JSONObject) { }

    override fun toString(): String {
        return googleTitle ?: ""
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseElement> = object : Parcelable.Creator<PurchaseElement> {
            override fun createFromParcel(parcel: Parcel): PurchaseElement {
                return PurchaseElement(parcel)
            }

            override fun newArray(size: Int): Array<PurchaseElement?> {
                return arrayOfNulls(size)
            }
        }
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val data = arrayOfNulls<String>(4)
        data[0] = sku.getId()
        // Nulls are written as "", so after a parcel round trip these fields read back as empty
        // strings rather than null.
        data[1] = googleTitle ?: ""
        data[2] = currency ?: ""
        data[3] = price ?: ""
        parcel.writeStringArray(data)
    }

    override fun describeContents() = 0

    override fun update(item: PurchaseElement) {
        sku = item.sku
        currency = item.currency
        googleTitle = item.googleTitle
        price = item.price
    }

    fun getDescription(context: Context): String? {
        val res = sku.getDescriptionRes()
        // Resource id 0 means no description, so null is returned instead of a lookup.
        return if (res != 0) context.getResources().getString(res) else null
    }

    fun getDescriptionHtml(context: Context): Spanned? {
        val res = sku.getDescriptionRes()
        return if (res != 0) HtmlFormatter.from(context.resources.getString(res)) else null
    }

    fun getTitle(context: Context): Spanned? {
        val res = sku.getTitleRes()
        return if (res != 0) HtmlFormatter.from(context.resources.getString(res)) else null
    }
}
