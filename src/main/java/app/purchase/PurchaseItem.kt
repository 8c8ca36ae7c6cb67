/*
 * Models one purchasable product as a list row: a ProductSku plus optional store price, title and
 * currency code. It is built either from store SkuDetails, matching the configured SKU through the
 * billing manager, or from a bare ProductSku when no details are loaded, which leaves the store
 * fields null. replace copies all four fields from another item, and writeToParcel flattens them
 * into a string array.
 */
package app.purchase

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import android.text.Spanned
import app.camera.Identifiable
import app.camera.JsonItem
import app.camera.Replaceable
import app.nearby.service.ParcelCreator
import billing.BillingManagerImpl
import billing.ProductSku
import com.android.billingclient.api.SkuDetails
import org.json.JSONObject

class PurchaseItem : Identifiable, JsonItem, Parcelable, Replaceable {

    /**
     * Must be set by a constructor or by replace before getId, formatDescription or writeToParcel
     * run, or the lateinit access throws.
     */
    lateinit var sku: ProductSku

    var price: String? = null
    var title: String? = null
    var priceCurrencyCode: String? = null

    constructor() {
    }

    constructor(details: SkuDetails) {
        val sku = details.sku
        this.sku = BillingManagerImpl.instance.findSku(sku) as ProductSku
        this.price = details.price
        this.priceCurrencyCode = details.priceCurrencyCode
        this.title = details.title
    }

    constructor(sku: ProductSku) {
        this.sku = sku
    }

    override fun getId(): String = sku.sku

    fun formatDescription(context: Context): Spanned? {
        val htmlRes = sku.description
        // A description of 0 is treated as no resource, so no text is built.
        if (htmlRes == 0) {
            return null
        } else {
            val str = context.resources.getString(htmlRes)
            val spanned: Spanned
            // From API 24 the mode flag is required; FROM_HTML_MODE_LEGACY parses the same way as
            // the older single-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                spanned = Html.fromHtml(str)
            }
            return spanned
        }
    }

    override fun replace(o: Any) {
        val other = o as PurchaseItem
        this.sku = other.sku
        this.price = other.price
        this.title = other.title
        this.priceCurrencyCode = other.priceCurrencyCode
    }

    override fun toJson(): JSONObject {
        val data = JSONObject()
        return data
    }

    override fun fromJson(data: JSONObject) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return title ?: ""
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Missing values are written as empty strings, so the array holds four non-null entries in
        // the order sku, title, price, currency.
        val data = arrayOfNulls<String>(4)

        data[0] = sku.sku
        data[1] = title ?: ""
        data[2] = price ?: ""
        data[3] = priceCurrencyCode ?: ""

        dest.writeStringArray(data)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator<PurchaseItem>(1)
    }

}
