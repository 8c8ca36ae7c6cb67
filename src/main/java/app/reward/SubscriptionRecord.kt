/*
 * Holds one subscription-style redemption: its sku, an expiry time in milliseconds and a status
 * from the four STATUS constants. It moves that status forward once the expiry passes. It
 * serializes to and from JSON, storing the sku by its string and the status by
 * PathUtils.statusName.
 */
package app.reward

import util.ArrayUtils
import app.camera.JsonItem
import paths.PathUtils
import billing.BillingManagerImpl
import billing.ProductSku
import billing.PurchaseManager2
import org.json.JSONObject

class SubscriptionRecord : JsonItem, RedemptionState {
    companion object {
        const val STATUS_ENDED = 1
        const val STATUS_SUBSCRIBED = 2
        const val STATUS_EXPIRED = 3
        const val STATUS_STOP = 4
    }

    lateinit var sku: ProductSku
    var expiryTime: Long = 0

    // 0 means the status has not been set yet
    var status: Int = 0
        get() {
            // Reading before any assignment throws, so callers must set status or run fromJson
            // first.
            if (field == 0) {
                throw UninitializedPropertyAccessException("lateinit property status has not been initialized")
            }
            return field
        }

    // returns true on a status change
    fun advanceIfExpired(): Boolean {
        if (status == STATUS_SUBSCRIBED) {
            val now = System.currentTimeMillis()
            if (expiryTime < now) {
                status = STATUS_EXPIRED
                return true
            }
        } else {
            if (status == STATUS_STOP) {
                val now = System.currentTimeMillis()
                if (expiryTime < now) {
                    status = STATUS_ENDED
                    return true
                }
            }
        }
        return false
    }

    override fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("expiryTime", expiryTime)
        json.put("sku", sku.sku)
        json.put("status", PathUtils.statusName(status))
        return json
    }

    override fun fromJson(json: JSONObject) {
        expiryTime = json.getLong("expiryTime")
        val skuString = json.getString("sku")
        sku = BillingManagerImpl.purchaseManager.findSku(skuString) as ProductSku
        val statusString = json.getString("status");
        // Status becomes the value whose statusName matches the stored string; if none matches,
        // status stays 0 and the next read throws.
        for (value in ArrayUtils.values(4)) {
            if (PathUtils.statusName(value) == statusString) {
                status = value
                break
            }
        }
    }
}
