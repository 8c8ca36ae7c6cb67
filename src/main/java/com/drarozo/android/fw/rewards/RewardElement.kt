package com.drarozo.android.fw.rewards

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Spanned
import org.json.JSONObject
import unnamed.HtmlFormatter
import unnamed.Identifyable
import unnamed.PSku
import unnamed.PSkuLookup
import unnamed.PSkus
import unnamed.Persistable

class RewardElement : Identifyable, Persistable, Parcelable {

    lateinit var sku : PSku
        private set
    var dailyCost = 0
        private set

    override val id: String get() {
            return sku.getId()
        }

    /**
     * Nothing ever sets sku on this path, so reading sku or id throws.
     */
    constructor()

    constructor(parcel: Parcel) {
        // Layout matches writeToParcel: the id first, then dailyCost as a decimal string.
        val data = arrayOfNulls<String>(2)
        parcel.readStringArray(data)
        sku = PSkus.lookup.find(data[0]!!) as PSku
        // Throws if the slot is missing or is not a decimal integer.
        dailyCost = data[1]!!.toInt()
    }

    constructor(sku: PSku, dailyCost: Int) {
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
        // The id written here must resolve through PSkus.lookup.find when read back, or
        // unparceling fails.
        data[0] = PSkuLookup.idOf(sku)
        data[1] = dailyCost.toString()
        parcel.writeStringArray(data)
    }

    override fun describeContents() = 0

    fun getDescription(context: Context): String? {
        val res = sku.getDescriptionRes()
        return if (res != 0) context.getResources().getString(res) else null
    }

    fun getDescriptionHtml(context: Context): Spanned? {
        val res = sku.getDescriptionRes()
        return if (res != 0) HtmlFormatter.from(context.resources.getString(res)) else null
    }

    fun getTitle(context: Context): String? {
        val res = sku.getTitleRes()
        // Resource id 0 means no title, so null is returned.
        return if (res != 0) context.getResources().getString(res) else null
    }
}
