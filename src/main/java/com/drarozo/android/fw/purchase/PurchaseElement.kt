/*
 * Holds one purchasable product: a ProductSku plus the title, currency code and price text the
 * store reported for it. Instances are built from a SkuDetails result, a bare ProductSku or a
 * Parcel, and update copies another instance's four fields over this one. Parceling flattens the
 * object into a four-string array whose first slot is the SKU id. The Parcel constructor turns
 * that id back into a ProductSku through BillingManagerImpl.instance.
 */
package com.drarozo.android.fw.purchase

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Spanned
import com.android.billingclient.api.SkuDetails
import org.json.JSONObject
import android.text.Html
import billing.BillingManagerImpl
import billing.ProductSku
import com.drarozo.android.fw.data.IUpdatable
import com.drarozo.android.fw.data.Identifyable
import com.drarozo.android.fw.data.Persistable

class PurchaseElement : Identifyable, Persistable, Parcelable, IUpdatable<PurchaseElement> {
    lateinit var sku : ProductSku
        private set
    var googleTitle : String? = null
        private set
    var currency : String? = null
        private set
    var price : String? = null
        private set

    /**
     * Reads sku, so it throws UninitializedPropertyAccessException on an instance built with no
     * arguments or from null details.
     */
    override val id : String get() {
        return sku.sku
    }

    constructor()

    private constructor(parcel: Parcel) {
        val data = arrayOfNulls<String>(4)
        parcel.readStringArray(data)
        // Throws if the id slot is null or the lookup does not yield a ProductSku.
        sku = BillingManagerImpl.instance.findSku(data[0]!!) as ProductSku
        googleTitle = data[1]
        currency = data[2]
        price = data[3]
    }

    constructor(sku: ProductSku) {
        this.sku = sku
    }

    /**
     * A null details leaves every field unset, sku included.
     */
    constructor(details: SkuDetails?) {
        details?.let {
            sku = BillingManagerImpl.instance.findSku(it.sku) as ProductSku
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


    /**
     * A null title, currency or price is written as an empty string, so after a round trip through
     * the Parcel it comes back as "" rather than null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val data = arrayOfNulls<String>(4)
        data[0] = sku.sku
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

    /**
     * A resource id of 0 means the SKU has no description, and the result is null instead of a
     * resource lookup.
     */
    fun getDescription(context: Context): String? {
        val res = sku.description
        return if (res != 0) context.getResources().getString(res) else null
    }

    /**
     * Does the same lookup as getDescription, but parses the string as legacy-mode HTML into
     * styled text.
     */
    fun getDescriptionHtml(context: Context): Spanned? {
        val res = sku.description
        return if (res != 0) Html.fromHtml(context.resources.getString(res), Html.FROM_HTML_MODE_LEGACY) else null
    }

    /**
     * Title text goes through HTML parsing too, so markup in the string resource becomes spans.
     */
    fun getTitle(context: Context): Spanned? {
        val res = sku.title
        return if (res != 0) Html.fromHtml(context.resources.getString(res), Html.FROM_HTML_MODE_LEGACY) else null
    }
}
