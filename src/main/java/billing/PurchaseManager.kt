/*
 * Connects Play Billing to the app's inventory and decides whether a SKU is unlocked by combining
 * base entitlement, a trial cache and a lazily built RewardsManager. Store purchase results and
 * purchase queries both end in onPurchasesUpdated, which records purchases, acknowledges them and
 * posts a status to purchaseLiveData. Consuming a purchase removes its SKUs from the product store
 * and inventory, then notifies observers. Every call that talks to the store is wrapped in a
 * Runnable. It runs at once when connected is true; otherwise it is handed to
 * SetupFinishedListener together with startConnection.
 */
package billing

import android.app.Activity
import android.content.IntentFilter
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import app.core3.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import listeners.LightListener
import logging.Logger2
import org.json.JSONException
import app.reward.RewardsManager
import store.ConsumeCallback

abstract class PurchaseManager : PurchaseManager2(), PurchasesUpdatedListener {
    lateinit var mBillingClient: BillingClient
    private var ready: Boolean = false
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val purchaseUpdatesFilter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
    /**
     * Built on first access, which happens only when isPurchased finds neither base entitlement
     * nor a cached trial.
     */
    private val subscriptionState: Lazy<RewardsManager?> = lazy(DefaultInventorySupplier.INSTANCE as () -> RewardsManager?)
    /**
     * Receives a PurchaseFinishedStatus only when onPurchasesUpdated gets an OK code with a
     * non-null list.
     */
    val purchaseLiveData = MutableLiveData<Any?>()
    @JvmField var connected: Boolean = false
    /**
     * Sends purchase query results down the same path as live purchase updates.
     */
    private val purchaseListener = PurchasesResponseListener { billingResult, purchases ->
        onPurchasesUpdated(billingResult, purchases)
    }
    /**
     * Created on the first consume; tokens are added but never removed here, so a given token is
     * sent to the store at most once per instance.
     */
    private var pendingConsumeTokens: HashSet<String>? = null
    lateinit var trialManager: SkuExpiryCache
    
    /**
     * Base entitlement or a cached trial returns true without touching the RewardsManager;
     * otherwise its answer is used, and a null manager means false.
     */
    final override fun isPurchased(sku: ProductSku): Boolean {
        val isPurchaseRewarded = super.isPurchased(sku)
        if (!isPurchaseRewarded) {
            if (!trialManager.isCached(sku)) {
                val subscriptionBuildResult = subscriptionState.value
                return subscriptionBuildResult?.isAvailable(sku) ?: false
            }
        }
        return true
    }

    fun acknowledgePurchase(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // The acknowledgement result is ignored; the callback is empty.
        mBillingClient.acknowledgePurchase(params) { }
    }

    /**
     * For example, calling this twice with the same token before or after completion sends one
     * consume request; the second call logs a warning and returns without calling the listener.
     */
    fun consumePurchase(purchase: VerifiedPurchase, listener: ConsumeCallback) {
        val token = purchase.purchaseToken
        val tokens = pendingConsumeTokens
        if (tokens == null) {
            pendingConsumeTokens = HashSet()
        } else if (tokens.contains(token)) {
            if (Logger2.level() > 0) Logger2.warn("Token was already scheduled to be consumed - skipping...", null)
            return
        }
        pendingConsumeTokens?.add(token)
        val onConsumeListener = ConsumeResponseListener { billingResult, _ ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (s in purchase.skus) {
                    val sku = findSku(s)
                    if (sku == null) {
                        if (Logger2.level() > 0) Logger2.warn("consumePurchase: null sku for $s", null)
                        // Stops the whole loop, so for SKUs [a, b] where a is unknown, b stays in
                        // the inventory.
                        break
                    }
                    productStore.removeProduct(sku)
                    inventory.removePurchase(s)
                    inventoryLiveData.value = inventory
                    setChanged()
                    notifyObservers(s)
                }
            }
            val responseCode = billingResult.responseCode
            if (AppConfig.debugEnabled && Logger2.level() > 0) {
                Logger2.debug("Consume finished: $responseCode, purchase: $purchase", null)
            }
            // Runs whether or not the consume succeeded, so the caller must check the response
            // code itself.
            listener.onConsumeFinished(responseCode)
        }
        val consumeTask = Runnable {
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build()
            mBillingClient.consumeAsync(consumeParams, onConsumeListener)
        }
        // Same connect-or-run pattern as initiatePurchaseFlow and queryPurchases.
        if (connected) {
            consumeTask.run()
        } else {
            mBillingClient.startConnection(SetupFinishedListener(this, consumeTask))
        }
    }

    suspend fun querySkuDetails(@SkuType type: String, skus: ArrayList<String>): List<SkuDetails> {
        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(skus)
            .setType(type)
            .build()
        // The store query runs on the IO dispatcher; a null details list becomes an empty list.
        val result = withContext(Dispatchers.IO) { mBillingClient.querySkuDetails(skuDetailsParams) }
        return result.skuDetailsList ?: emptyList()
    }

    suspend fun loadSkuDetails(): Any? {
        // Observers are notified with no argument here, unlike the per-SKU notifications
        // elsewhere.
        val listSkuDetails = querySkuDetails(BillingClient.SkuType.INAPP, products.skuIds as ArrayList<String>)
        for (sku in listSkuDetails) {
            inventory.putSkuDetail(sku)
        }
        inventoryLiveData.value = inventory
        setChanged()
        notifyObservers()
        return inventoryLiveData.value
    }

    fun getPurchase(sku: ProductSku): VerifiedPurchase? = inventory.getPurchase(sku.sku)

    fun isEntitledByBase(sku: ProductSku): Boolean {
        return super.isPurchased(sku)
    }

    fun hasPurchase(sku: ProductSku): Boolean = inventory.getPurchase(sku.sku) != null

    /**
     * The first bundle containing the SKU that is owned, or null.
     */
    fun findRelatedSku(sku: ProductSku): ProductSku? = products.findRelated(sku)?.firstOrNull { hasPurchase(it) }

    /**
     * The running trial of the SKU, or null.
     */
    fun findTrialInfo(sku: ProductSku): CachedSkuEntry? =
        if (trialManager.isCached(sku)) trialManager.expiryCache.get(sku) as CachedSkuEntry? else null

    /**
     * Starts the store's purchase flow for the SKU; false when the store gave no details for it.
     * The result arrives in onPurchasesUpdated.
     */
    fun initiatePurchaseFlow(activity: Activity, sku: ProductSku, listener: Any?): Boolean {
        // Details are looked up by SKU string under the inventory lock. When none have been
        // loaded, for example before loadSkuDetails has run, the method returns false without
        // connecting.
        val details = synchronized(inventory.lock) { inventory.lock[sku.sku] as SkuDetails? } ?: return false
        val flowTask = Runnable {
            val params = BillingFlowParams.newBuilder().setSkuDetails(details).build()
            mBillingClient.launchBillingFlow(activity, params)
        }
        if (connected) {
            flowTask.run()
        } else {
            mBillingClient.startConnection(SetupFinishedListener(this, flowTask))
        }
        return true
    }

    /**
     * Each purchase overwrites the code, so the last one decides the posted status. For
     * [PURCHASED, PENDING] the result is 8; for [PENDING, PURCHASED] it is 0. A JSONException sets
     * 6 and moves on to the next purchase.
     */
    final override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        var billingResponseCode = billingResult.responseCode
        if (billingResponseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                try {
                    billingResponseCode = when (purchase.purchaseState) {
                        Purchase.PurchaseState.PENDING -> {
                            if (Logger2.level() > 0) Logger2.debug("handlePurchase: ${purchase.skus} PENDING", null)
                            8
                        }
                        Purchase.PurchaseState.PURCHASED -> {
                            if (Logger2.level() > 0) Logger2.debug("handlePurchase: ${purchase.skus} PURCHASED", null)
                            val purchase2 = VerifiedPurchase(BillingClient.SkuType.INAPP, purchase)
                            // The purchase is recorded before it is acknowledged, so it counts as
                            // owned even if the acknowledgement later fails.
                            addPurchase(purchase2)
                            if (!purchase.isAcknowledged) {
                                if (Logger2.level() > 0) Logger2.debug("handlePurchase: ${purchase.skus} acknowledgePurchase", null)
                                acknowledgePurchase(purchase)
                            }
                            0
                        }
                        else -> 5
                    }
                } catch (e: JSONException) {
                    if (Logger2.level() > 0) Logger2.error("handlePurchase: exception received", e)
                    billingResponseCode = 6
                }
            }
            purchaseLiveData.setValue(PurchaseFinishedStatus(billingResponseCode, inventory))
        } else if (billingResponseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            if (Logger2.level() > 0) Logger2.warn("onPurchasesUpdated() - user cancelled the purchase flow - skipping", null)
        } else {
            if (Logger2.level() > 0) Logger2.error("onPurchasesUpdated() got unknown resultCode: $billingResponseCode", null)
        }
    }

    /**
     * A trial starts only when the SKU is neither owned nor already in a cached trial. For
     * example, getTime returning 2 starts a trial, while 3 refuses. On success, observers receive
     * the SKU.
     */
    fun tryStartTrial(sku: ProductSku): Boolean {
        if (hasPurchase(sku)) return false
        if (trialManager.isCached(sku)) return false
        val prevTime = trialManager.getTime(sku)
        return if (prevTime < 3 && trialManager.getTime(sku) <= 3) {
            trialManager.startTrial(sku)
            setChanged()
            notifyObservers(sku)
            true
        } else false
    }

    /**
     * Owned purchases are fed through onPurchasesUpdated and then the listener is told loading
     * finished. The listener is not called when connected is false and the connection setup never
     * runs the task.
     */
    fun queryPurchases(listener: LightListener<*>) {
        val billingTask = Runnable {
            mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { billingResult, purchases ->
                onPurchasesUpdated(billingResult, purchases)
                listener.onPurchasesLoaded()
            }
        }
        if (connected) {
            billingTask.run()
        } else {
            mBillingClient.startConnection(SetupFinishedListener(this, billingTask))
        }

    }

    companion object {
        @JvmField var BASE_64_ENCODED_PUBLIC_KEY: String? = null

    }
}
