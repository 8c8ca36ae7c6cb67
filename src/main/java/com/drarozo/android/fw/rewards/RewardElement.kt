/*
 * Pairs a ProductSku with an integer daily cost. Parceling writes a two-string array holding the
 * SKU id and then the cost in decimal. The Parcel constructor reverses this: it resolves the id
 * through BillingManagerImpl.instance and parses the cost with toInt, which throws on a null or
 * non-numeric slot. The text getters read the SKU's title and description resource ids and return
 * null for id 0.
 */
package com.drarozo.android.fw.rewards

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Spanned
import org.json.JSONObject
import android.text.Html
import com.drarozo.android.fw.data.Identifyable
import com.drarozo.android.fw.data.Persistable
import billing.BillingManagerImpl
import billing.ProductSku

class RewardElement : Identifyable, Persistable, Parcelable {

    lateinit var sku : ProductSku
        private set
    /**
     * Stays 0 on instances built with no arguments; only the two-argument constructor and
     * unparceling set it.
     */
    var dailyCost = 0
        private set

    override val id: String get() {
            return sku.sku
        }

    constructor()

    constructor(parcel: Parcel) {
        val data = arrayOfNulls<String>(2)
        parcel.readStringArray(data)
        sku = BillingManagerImpl.instance.findSku(data[0]!!) as ProductSku
        // For example, the string "5" written by writeToParcel parses back to 5.
        dailyCost = data[1]!!.toInt()
    }

    constructor(sku: ProductSku, dailyCost: Int) {
        this.sku = sku
        this.dailyCost = dailyCost
    }

    override fun toJson(): JSONObject {
        return JSONObject()
    }

    override fun fromJson(obj: JSONObject) { }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardElement> = object : Parcelable.Creator<RewardElement> {
            override fun createFromParcel(parcel: Parcel): RewardElement {
                return RewardElement(parcel)
            }

            override fun newArray(size: Int): Array<RewardElement?> {
                return arrayOfNulls(size)
            }
        }
    }



    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val data = arrayOfNulls<String>(2)
        // The id written here must resolve through findSku when read back, or
        // unparceling fails.
        data[0] = sku.sku
        data[1] = dailyCost.toString()
        parcel.writeStringArray(data)
    }

    override fun describeContents() = 0

    fun getDescription(context: Context): String? {
        val res = sku.description
        return if (res != 0) context.getResources().getString(res) else null
    }

    fun getDescriptionHtml(context: Context): Spanned? {
        val res = sku.description
        return if (res != 0) Html.fromHtml(context.resources.getString(res), Html.FROM_HTML_MODE_LEGACY) else null
    }

    /**
     * Unlike getTitle in PurchaseElement, this returns a plain String without HTML parsing.
     */
    fun getTitle(context: Context): String? {
        val res = sku.title
        return if (res != 0) context.getResources().getString(res) else null
    }
}
