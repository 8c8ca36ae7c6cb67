package app.reward

import android.content.Context
import billing.ProductSku
import org.json.JSONArray
import org.json.JSONException
import java.util.Observable

/**
 * The rewards on offer and their redemptions per SKU. Redeeming a reward spends its points from
 * the wallet and unlocks its product for a day; a product whose redemption is running counts as
 * available to the purchase checks. Redemptions are kept in the "Rewards" preferences.
 */
class RewardsManager(context: Context, rewards: Array<RewardItem>) : Observable() {
    private val prefs = context.applicationContext.getSharedPreferences("Rewards", Context.MODE_PRIVATE)

    @JvmField
    val items: List<RewardItem> = rewards.toList()

    @JvmField
    val redemptions: HashMap<ProductSku, RedemptionState> = HashMap()

    init {
        try {
            val saved = JSONArray(prefs.getString("redemptions", "[]"))
            for (i in 0 until saved.length()) {
                val record = SubscriptionRecord()
                record.fromJson(saved.getJSONObject(i))
                redemptions[record.sku] = record
            }
        } catch (e: JSONException) {
            // Unreadable saved redemptions are dropped rather than stopping the start.
            redemptions.clear()
        } catch (e: RuntimeException) {
            // A saved SKU the catalog no longer knows fails the same way.
            redemptions.clear()
        }
    }

    private fun record(sku: ProductSku): SubscriptionRecord? {
        val record = redemptions[sku] as? SubscriptionRecord ?: return null
        if (record.advanceIfExpired()) {
            save()
        }
        return record
    }

    /**
     * True while a redemption of the SKU is subscribed or stopped but not yet expired.
     */
    fun isAvailable(sku: ProductSku): Boolean {
        val status = record(sku)?.status ?: return false
        return status == SubscriptionRecord.STATUS_SUBSCRIBED || status == SubscriptionRecord.STATUS_STOP
    }

    /**
     * A reward can be redeemed when the wallet holds its points and it is not running already.
     */
    fun canRedeem(item: RewardItem): Boolean {
        val wallet = Wallet.instance ?: return false
        return wallet.balance >= item.points && !isAvailable(item.sku)
    }

    fun isRedeemed(item: RewardItem?): Boolean {
        if (item == null) return false
        return record(item.sku)?.status == SubscriptionRecord.STATUS_SUBSCRIBED
    }

    /**
     * Spends the reward's points and unlocks its product for one day.
     */
    fun redeem(item: RewardItem): Boolean {
        if (!canRedeem(item) || Wallet.instance?.removePoints(item.points) != true) return false
        val record = SubscriptionRecord()
        record.sku = item.sku
        record.status = SubscriptionRecord.STATUS_SUBSCRIBED
        record.expiryTime = System.currentTimeMillis() + DAY_MS
        redemptions[item.sku] = record
        save()
        return true
    }

    /**
     * Stops a running redemption: it stays available until its expiry time and then ends.
     */
    fun requestRedemption(item: RewardItem) {
        val record = record(item.sku) ?: return
        if (record.status == SubscriptionRecord.STATUS_SUBSCRIBED) {
            record.status = SubscriptionRecord.STATUS_STOP
            save()
        }
    }

    private fun save() {
        val array = JSONArray()
        for (state in redemptions.values) {
            array.put((state as SubscriptionRecord).toJson())
        }
        prefs.edit().putString("redemptions", array.toString()).apply()
        setChanged()
        notifyObservers()
    }

    companion object {
        const val DAY_MS = 24L * 3600000L

        @JvmField
        var instance: RewardsManager? = null

        @JvmStatic
        fun getInstance(): RewardsManager? = instance

        /**
         * Adds the points an event earns to the wallet.
         */
        @JvmStatic
        fun awardPoints(context: Context, event: RewardEvent, points: Int) {
            val wallet = Wallet.instance ?: Wallet(context).also { Wallet.instance = it }
            wallet.addPoints(points)
        }

        /**
         * An event that happened count times earns one point each time.
         */
        @JvmStatic
        fun trackEvent(context: Context, event: RewardEvent, count: Int) {
            if (count > 0) awardPoints(context, event, count)
        }
    }
}
