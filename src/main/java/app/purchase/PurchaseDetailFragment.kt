/*
 * Shows the details of one purchasable item and lets the user buy it, see trial or purchase
 * status, and consume related products. onCreate resolves the environment and tracker, restores
 * item from saved state or the "item_id" argument, and subscribes to purchase results from the
 * shared BillingManagerImpl singleton. onViewCreated wires the info button, renders once through
 * updateUi, and renders again on each inventory LiveData emission. updateUi checks item.sku
 * against the billing state to pick button states, the description, the related-product list, and
 * one of three status layouts: in trial, not purchased, or purchased. item is lateinit, so
 * onCreate must have set it before any other member reads it.
 */
package app.purchase

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.analytics.Tracker
import com.google.android.material.button.MaterialButton
import com.drarozo.android.fw.ad.AdSupportFragmentActivity
import com.drarozo.android.fw.dagger.IAppEnvironmentProvider
import com.drarozo.fotoapp.R
import app.core3.AnalyticsManager
import app.core3.AppConfig
import app.core3.AppEnvironment
import app.help3.HelpLinkSource
import app.help3.InfoDialogController
import app.help3.InfoButtonHelper
import app.help3.HelpLinks
import app.ui.UiUtils
import logging.Logger2
import billing.BillingManagerImpl
import billing.PurchaseFinishedStatus
import billing.ProductSku
import billing.VerifiedPurchase
import java.text.DateFormat

/**
 * This fragment shows the details of a single purchase item.
 */
abstract class PurchaseDetailFragment : Fragment(), HelpLinkSource {

    /**
     * Shared billing singleton; code elsewhere in this class also reaches it directly as
     * BillingManagerImpl.INSTANCE, and both refer to the same object.
     */
    val billing: BillingManagerImpl = BillingManagerImpl.INSTANCE
    /**
     * One listener per fragment, handed to both initiatePurchaseFlow and consumePurchase so both
     * flows report back through the same object.
     */
    val purchaseListener: FragmentHolder = FragmentHolder(this)

    /** Parcelable: The data we are displaying */
    lateinit var item: PurchaseItem

    /**
     * Assigned in onCreate from the application's dependency component; reading it earlier throws
     * because it is lateinit.
     */
    lateinit var environment: AppEnvironment

    lateinit var tracker: Tracker

    /**
     * Called when the Fragment is created
     */
    final override fun onCreate(savedInstanceState: Bundle?) {

        // The superclass call runs first so the Fragment's own state is restored before this class
        // reads savedInstanceState.
        super.onCreate(savedInstanceState)

        // Precondition: the fragment must be attached and its Application must implement
        // IAppEnvironmentProvider; if context is null or the cast fails, this line throws.
        val applicationContext = context?.applicationContext as IAppEnvironmentProvider
        // A fresh value is fetched from the component's provider on every onCreate, including
        // after recreation.
        this.environment = applicationContext.appComponents().appComponent.environmentProvider.get()
        this.tracker = AnalyticsManager.getTracker()

        //  And restore instance state if we are passed the previous saved state, otherwise use the
        //  launch arguments
        if (savedInstanceState != null) {

            //  Initialize our data from the saved data
            item = savedInstanceState.getParcelable(
                SAVED_INSTANCE_STATE_KEY)!!

        } else {

            //  Use any parcelable data from the extras
            @Suppress("DEPRECATION")
            val arguments = arguments

            // If arguments are missing or lack "item_id", item stays uninitialized, and the first
            // read in onViewCreated or onSaveInstanceState throws. Callers must therefore always
            // supply this key.
            if (arguments != null) {
                if (arguments.containsKey("item_id")) {
                    // The !! throws if the key is present but its value is null or not readable as
                    // a Parcelable.
                    val parcelable: PurchaseItem = arguments.getParcelable("item_id")!!
                    item = parcelable
                }
            }
        }

        // Observed with the fragment as lifecycle owner, so results arrive only while it is at
        // least STARTED. LiveData also hands a new observer the latest value it already holds,
        // which means a result from before recreation can be handled again. Any emitted value that
        // is not a PurchaseFinishedStatus makes the cast throw.
        BillingManagerImpl.INSTANCE.purchaseLiveData.observe(this) { status -> handlePurchaseResult((status as PurchaseFinishedStatus).result) }

    }

    /**
     * Maps a billing result code to user feedback. Codes 0 and 1 are only logged as warnings, even
     * when an activity is present. Code 8 shows the not-owned message. Every other code shows the
     * generic error with the code filled in when an activity exists, and otherwise logs it.
     * Example: code 7 with an attached activity shows msg_product_error_code formatted with 7. All
     * logging here is skipped unless Logger2.level() is above 0.
     */
    fun handlePurchaseResult(code:Int) {

        //  Errors are only logged when there is no activity to show them in
        when (code) {
            -3, -2, -1 -> {
                activity?.let {
                    UiUtils.showToastMessage(it, getString(R.string.msg_product_error_code, code))
                } ?: run {
                    if (Logger2.level() > 0) {
                        Logger2.error("Error during purchasing: $code")
                    }
                }
            }
            // Code 0 never produces a toast; it is only logged at warn level.
            0 -> {
                if (Logger2.level() > 0) {
                    Logger2.warn("Error during purchasing: $code")
                }
            }
            // Code 1 is treated the same as code 0: a warning log and no user message.
            1 -> {
                if (Logger2.level() > 0) {
                    Logger2.warn("Error during purchasing: $code")
                }
            }
            2 -> {
                activity?.let {
                    UiUtils.showToastMessage(it, getString(R.string.msg_product_error_code, code))
                } ?: run {
                    if (Logger2.level() > 0) {
                        Logger2.error("Error during purchasing: $code")
                    }
                }
            }
            4 -> {
                activity?.let {
                    UiUtils.showToastMessage(it, getString(R.string.msg_product_error_code, code))
                } ?: run {
                    if (Logger2.level() > 0) {
                        Logger2.error("Error during purchasing: $code")
                    }
                }
            }
            5 -> {
                activity?.let {
                    UiUtils.showToastMessage(it, getString(R.string.msg_product_error_code, code))
                } ?: run {
                    if (Logger2.level() > 0) {
                        Logger2.error("Error during purchasing: $code")
                    }
                }
            }
            6 -> {
                activity?.let {
                    UiUtils.showToastMessage(it, getString(R.string.msg_product_error_code, code))
                } ?: run {
                    if (Logger2.level() > 0) {
                        Logger2.error("Error during purchasing: $code")
                    }
                }
            }
            7 -> {
                activity?.let {
                    UiUtils.showToastMessage(it, getString(R.string.msg_product_error_code, code))
                } ?: run {
                    if (Logger2.level() > 0) {
                        Logger2.error("Error during purchasing: $code")
                    }
                }
            }
            // Code 8 is the only branch with its own message text, and it logs at warn rather than
            // error level.
            8 -> {
                activity?.let {
                    UiUtils.showToastMessage(it, getString(R.string.msg_product_error_not_owned))
                } ?: run {
                    if (Logger2.level() > 0) {
                        Logger2.warn("Error during purchasing (product not yet owned): $code")
                    }
                }
            }
            3 -> {
                activity?.let {
                    UiUtils.showToastMessage(it, getString(R.string.msg_product_error_code, code))
                } ?: run {
                    if (Logger2.level() > 0) {
                        Logger2.error("Error during purchasing: $code")
                    }
                }
            }
            else -> {
                // Catches any code not listed above, for example -4 or 9, and treats it like the
                // listed error codes.
                activity?.let {
                    UiUtils.showToastMessage(it, getString(R.string.msg_product_error_code, code))
                } ?: run {
                    if (Logger2.level() > 0) {
                        Logger2.error("Error during purchasing: $code")
                    }
                }
            }

        }
    }

    /**
     * attachToRoot is false, so container only supplies layout parameters; the Fragment framework
     * attaches the returned view itself.
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_purchase_detail,
            container,
            false)
    }

    /**
     * The value written here is read back under the same key in onCreate; if item was never set,
     * the write throws.
     */
    final override fun onSaveInstanceState(outState: Bundle) {

        // Save the current data; it will be restored in onCreate(savedInstanceState: Bundle)
        outState.putParcelable(SAVED_INSTANCE_STATE_KEY, item)

        super.onSaveInstanceState(outState)
    }

    /**
     * Order matters: the info button and long-click handler are wired first, then one render
     * happens, then the inventory observer is added. The observer is tied to viewLifecycleOwner,
     * so it is removed when this view is destroyed and never updates a stale view.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        InfoButtonHelper.setupInfoButton(
            view,
            R.id.ImageButton_purchase_details_Info,
            R.string.infoText_purchase_details,
            HelpLinks.purchaseDetailsLink)

        // The long-click handler on the title is attached only when
        // AppConfig.crashReportingEnabled is true; otherwise the title has no long-click action.
        if (AppConfig.crashReportingEnabled) {

            //  Optional long-click action on the title
            val titleView = view.findViewById<TextView>(R.id.title_purchase_details_Info)
            if (titleView != null) {
                titleView.setOnLongClickListener(ViewLongClickHandler(this))
            }
        }

        // This renders before any inventory emission. Because LiveData delivers its current value
        // to a new observer, updateUi may run a second time right after this call.
        updateUi(view)

        billing.inventoryLiveData
            .observe(viewLifecycleOwner) { updateUi(view) }
    }

    /**
     * Looks up a purchase for the item's own SKU only; the fallback to a related SKU is done
     * separately inside updateUi.
     */
    fun findPurchase(): VerifiedPurchase? {
        val sku = item.sku

        return billing.getPurchase(sku)
    }

    /**
     * A trial is offered only when every check passes: the SKU is not entitled by its base, has no
     * purchase, has no alternatives, and has no cached trial. After that, the used trial count
     * must be below 3. Example: getTime returning 2 gives true, and 3 gives false.
     */
    fun isTrialAllowed(): Boolean {
        val sku = item.sku
        if (billing.isEntitledByBase(sku)) {
            return false
        }
        if (billing.hasPurchase(sku)) {
            return false
        }
        if (sku.hasAlternatives()) {
            return false
        }

        val trialManager = billing.trialManager
        if (trialManager.isCached(sku)) {
            return false
        }

        // The limit 3 also appears in updateUi as the starting value for remaining tries; the two
        // must change together.
        if (trialManager.getTime(sku) < 3) {
            return true
        }

        return false
    }

    /**
     * A null view is logged and ignored. Otherwise the sections are updated in order: save button,
     * try button, title, description, related-product list, and status block. The status block
     * returns early in the trial and not-purchased cases. Every call re-sets listeners and
     * rebuilds the list, so repeated calls replace earlier state instead of adding to it.
     */
    fun updateUi(view: View?) {

        if (view == null) {
            if (Logger2.level() > 0) {
                Logger2.error("updateUi: view is null; nothing to update")
            }
            return
        }

        val saveButton = view.findViewById<Button>(R.id.button_purchaseDetailSave)
        if (saveButton != null) {

            //  Get current purchase for the SKU
            var purchase = findPurchase()

            //  If current product has no explicit owned SKU, check for a related one
            if (purchase == null) {
                // When the item's own SKU has no purchase, a related SKU's purchase is used to
                // decide whether buying is still possible.
                val relatedOneTime = billing.findRelatedSku(item.sku)
                if (relatedOneTime != null) {
                    purchase = billing.getPurchase(relatedOneTime)
                } else {
                    if (Logger2.level() > 0) {
                        Logger2.error("Purchased, but no related Power SKU ???")
                    }
                }
            }

            // Enabled when neither the own nor the related SKU has a purchase, or when the found
            // purchase is in state 3. Any other state disables buying.
            saveButton.isEnabled = purchase == null || purchase.purchaseState == 3

            // setOnClickListener replaces the previous listener, so rerunning updateUi does not
            // stack handlers. purchaseVoucher itself checks only the own SKU.
            saveButton.setOnClickListener {
                purchaseVoucher()
            }
        }

        val purchaseButton = view.findViewById<Button>(R.id.button_purchaseDetailTry)
        if (purchaseButton != null) {

            // Only the label depends on isTrialAllowed; the click action below finishes the host
            // activity in either case.
            val trialAllowed = isTrialAllowed()
            purchaseButton.setText(
                if (trialAllowed) R.string.button_purchase_try else R.string.button_done)
            purchaseButton.setOnClickListener {
                try {
                    // Does nothing when the fragment is no longer attached to an activity, because
                    // activity is then null.
                    activity?.finish()
                } catch (t: Throwable) {
                    if (Logger2.level() > 0) {
                        Logger2.error("Purchase Error", t)
                    }
                }
            }

        }

        val title = view.findViewById<TextView>(R.id.TextView_purchase_title)
        if (title != null) {
            // The title text comes from the item itself, formatted with the view's context.
            title.text = item.formatDescription(view.context)
        }

        val desc = view.findViewById<TextView>(R.id.TextView_purchase_description)
        if (desc != null) {
            // Two rendering paths. An AdSupportFragmentActivity host converts the HTML with its
            // environment's iconLoader and substitutes a fallback text when the SKU has no long
            // description. Any other host uses Html.fromHtml, and a missing description leaves the
            // TextView empty.
            val host = activity
            if (host is AdSupportFragmentActivity) {
                val settings = host.appEnvironment.iconLoader
                val description = item.sku.getLongDescription(view.context)
                    ?: resources.getString(R.string.msg_purchase_item_no_description)
                desc.text = settings.fromHtml(view.context, description)
            } else {
                val description = item.sku.getLongDescription(view.context)
                val spanned: Spanned? = if (description == null) {
                    null
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(description)
                }
                desc.text = spanned
            }
        }

        val powerpackInfo = view.findViewById<ViewGroup>(R.id.layout_purchase_powerpack_info)
        if (powerpackInfo != null) {

            val sku = item.sku
            val relatedProducts: List<ProductSku>?

            if (sku.hasAlternatives()) {
                relatedProducts = null
            } else {
                val c = billing.products

                relatedProducts = c.findRelated(sku)
            }

            //  Leave out products that are already purchased, and products of which any
            //  alternative is already purchased
            val filtered = relatedProducts?.map {
                if (it.hasAlternatives()) {
                    val list = it.subSkus
                    var filteredOut = false
                    if (list != null) {
                        for (alt in list) {
                            if (BillingManagerImpl.INSTANCE.hasPurchase(alt)) {
                                filteredOut = true
                                break
                            }
                        }
                    }
                    if (filteredOut) {
                        return@map null
                    } else {
                        it
                    }
                } else {
                    if (BillingManagerImpl.INSTANCE.hasPurchase(it)) {
                        null
                    } else {
                        it
                    }
                }
            }?.filterNotNull()

            // Covers both a null list (SKU with alternatives) and a list emptied by the filter;
            // the whole section is hidden.
            if (filtered.isNullOrEmpty()) {

                powerpackInfo.visibility = View.GONE

            } else {

                val existing = findPurchase()

                // The list is shown only when the item's own SKU has no purchase or its purchase
                // is in state 3. Related SKUs are not consulted here.
                if (existing == null || existing.purchaseState == 3) {

                    powerpackInfo.visibility = View.VISIBLE

                    val messages = powerpackInfo.findViewById<TextView>(R.id.textView_msg_purchase_powerpack_list)
                    if (messages != null) {

                        val count = filtered.count()
                        if (count == 0) {
                            messages.visibility = View.GONE
                        } else {
                            messages.visibility = View.VISIBLE
                            // getQuantityString picks the plural form for count and also passes
                            // count as the format argument. Example: 2 selects the form for 2 and
                            // inserts 2.
                            messages.text = resources.getQuantityString(R.plurals.msg_purchase_powerpack_info, count, count)
                        }
                    }

                    val group = view.findViewById<ViewGroup>(R.id.layout_purchase_powerpack_list)
                    if (group != null) {
                        // Clearing first is required because updateUi reruns on every inventory
                        // emission; without it, rows would accumulate.
                        group.removeAllViews()
                        val ctx = group.context
                        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?

                        filtered.forEach { product ->
                            if (inflater != null) {

                                // Inside this block, item is the value returned by inflate, which
                                // shadows the fragment's item property.
                                val item = inflater.inflate(
                                    R.layout.template_purchase_powerpack_item,
                                    group,
                                    true)
                                if (item != null) {
                                    val title = item.findViewById<TextView>(R.id.productTitleTextView)
                                    if (title != null) {
                                        title.setText(product.tier)
                                    }

                                    val detail = item.findViewById<TextView>(R.id.productDetailTextView)
                                    if (detail != null) {

                                        detail.setText(product.limit ?: product.quantity)

                                        // Flips the detail text into view around its X axis, from
                                        // 90 to 0 degrees, over 2500 ms after a 500 ms delay. Each
                                        // rebuild of the list starts a new animation.
                                        val animator = ObjectAnimator.ofFloat(detail, "rotationX", 90.0f, 0f)
                                        animator.duration = 2500
                                        animator.startDelay = 500
                                        animator.interpolator = AccelerateDecelerateInterpolator()
                                        animator.start()
                                    }

                                    val show = item.findViewById<MaterialButton>(R.id.button_show)
                                    if (show != null) {
                                        // Tapping consumes the purchase of this row's product
                                        // through the companion consume function.
                                        show.setOnClickListener {
                                            consume(this, product)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // The list is hidden when the item's own SKU has a purchase in any state other
                    // than 3.
                    powerpackInfo.visibility = View.GONE
                }
            }
        }

        //  If already purchased show the purchase message instead of the price
        var purchase = findPurchase()

        // No own purchase: the next branches handle the trial and not-purchased cases. If the SKU
        // is entitled by its base, control falls through to the purchased block below.
        if (purchase == null) {

            val sku = item.sku

            if (!billing.isEntitledByBase(sku)) {

                // An active trial (cached) shows the trial layout and returns before the
                // not-purchased and purchased blocks.
                if (billing.trialManager.isCached(sku)) {
                    //  Special case: in trial

                    val messageInTrial = view.findViewById<TextView>(
                        R.id.TextView_message_purchased_or_trial)
                    if (messageInTrial != null) {
                        messageInTrial.visibility = View.VISIBLE
                        messageInTrial.text = messageInTrial.resources.getString(
                            R.string.msg_purchase_in_trial)
                    }

                    val messageDetailsInTrial = view.findViewById<TextView>(
                        R.id.TextView_message_purchased_details)
                    if (messageDetailsInTrial != null) {

                        val sku = item.sku
                        val trialInfo = billing.findTrialInfo(sku)

                        // Trial details are shown only when trial info exists; otherwise that line
                        // is hidden.
                        messageDetailsInTrial.visibility = if (trialInfo == null) View.GONE else View.VISIBLE

                        if (trialInfo != null) {

                            // expiryTime is used as epoch milliseconds and formatted with the
                            // default locale's date-time style.
                            val expiryDate = java.sql.Date(trialInfo.expiryTime)
                            val dateFormat = DateFormat.getDateTimeInstance()

                            val text = String.format(
                                resources.getString(R.string.msg_product_trial_details),
                                trialInfo.quantity,
                                dateFormat.format(expiryDate))

                            messageDetailsInTrial.text = text
                        }
                    }

                    //  Make sure price is showing

                    val priceInfo = view.findViewById<View>(R.id.LinearLayout_price_info)
                    if (priceInfo != null) {
                        priceInfo.visibility = View.VISIBLE
                    }

                    val textPrice = view.findViewById<TextView>(R.id.TextView_purchase_currency_price)
                    if (textPrice != null) {

                        val currencyCode = item.priceCurrencyCode
                        val price = item.price
                        // Shows the currency code, a space, then the price, for example "USD
                        // 1.99". If either value is null, an error string is shown instead.
                        val priceMessage = if (currencyCode != null && price != null) {
                            "$currencyCode $price"
                        } else {
                            resources.getString(R.string.msg_product_error_no_price)
                        }

                        textPrice.text = priceMessage
                    }

                    // Returning here skips the related-SKU lookup and the purchased layout.
                    return
                }

                // Make sure trial messages are hidden
                val messageInTrial = view.findViewById<View>(
                    R.id.TextView_message_purchased_or_trial)
                if (messageInTrial != null) {
                    messageInTrial.visibility = View.GONE
                }

                val messageDetailsInTrial = view.findViewById<TextView>(
                    R.id.TextView_message_purchased_details)
                if (messageDetailsInTrial != null) {

                    val sku = item.sku
                    // SKUs with alternatives show no trial details at all.
                    if (sku.hasAlternatives()) {
                        messageDetailsInTrial.visibility = View.GONE
                    } else {
                        // Check if trial is allowed
                        val message: String
                        val allowed = isTrialAllowed()
                        if (allowed) {

                            val format = resources.getString(
                                R.string.msg_product_trial_allowed)

                            val sku = item.sku
                            // Remaining tries are 3 minus the used count, clamped at 0. Example: 1
                            // used gives 2 remaining.
                            var triesAllowed = 3
                            triesAllowed -= billing.trialManager.getTime(sku)
                            if (triesAllowed < 0) {
                                triesAllowed = 0
                            }

                            message = String.format(format, triesAllowed)
                        } else {
                            message = getString(R.string.msg_product_trial_exceeded)
                        }

                        //  Show "not purchased" special details
                        messageDetailsInTrial.visibility = View.VISIBLE
                        messageDetailsInTrial.text = message
                    }
                }

                val priceInfo = view.findViewById<View>(R.id.LinearLayout_price_info)
                if (priceInfo != null) {
                    priceInfo.visibility = View.VISIBLE
                }

                val textPrice = view.findViewById<TextView>(R.id.TextView_purchase_currency_price)
                if (textPrice != null) {
                    textPrice.visibility = View.VISIBLE

                    val currencyCode = item.priceCurrencyCode
                    val price = item.price
                    val priceMessage = if (currencyCode != null && price != null) {
                        "$currencyCode $price"
                    } else {
                        resources.getString(R.string.msg_product_error_no_price)
                    }

                    textPrice.text = priceMessage
                }

                // Returning here keeps the purchased layout below from overwriting the
                // not-purchased state.
                return
            }
        }

        // Reached when the own SKU has a purchase, or when it has none but is entitled by its
        // base. In the second case, the related SKU's purchase is looked up instead.
        var oneProfileSku: ProductSku? = null // Sister Power SKU, if exists
        if (purchase == null) {
            oneProfileSku = billing.findRelatedSku(item.sku)
            if (oneProfileSku != null) {
                purchase = billing.getPurchase(oneProfileSku)
            } else {
                if (Logger2.level() > 0) {
                    Logger2.error("Purchased, but no related Power SKU ???")
                }
            }
        }

        // Make sure price is hidden because it's purchased already
        val priceInfo = view.findViewById<View>(R.id.LinearLayout_price_info)
        if (priceInfo != null) {
            priceInfo.visibility = View.GONE
        }

        //  Show "purchased" special details

        // Fetch purchase details
        val message = view.findViewById<TextView>(
            R.id.TextView_message_purchased_or_trial)
        if (message != null) {
            message.visibility = View.VISIBLE
        }

        val details = view.findViewById<TextView>(
            R.id.TextView_message_purchased_details)

        // A purchase not in state 3 is reported by its state: 1 means already purchased, 2 means
        // pending, and any other value shows an issue message containing that number.
        if (purchase != null &&
            purchase.purchaseState != 3) {

            if (message != null) {
                message.text = when (purchase.getPurchaseState()) {
                    1 ->
                        resources.getString(R.string.msg_purchase_purchased_already)
                    2 ->
                        resources.getString(R.string.msg_purchase_purchase_pending)
                    else ->
                        resources.getString(R.string.msg_purchase_purchase_issue, purchase.getPurchaseState())
                }
            }

            if (details != null) {
                details.visibility = View.VISIBLE

                // JSONObject throws on malformed originalJson. A missing purchaseTime reads as 0,
                // and an empty orderId is turned into null before formatting.
                val json = org.json.JSONObject(purchase.originalJson)
                val time = java.sql.Date(json.optLong("purchaseTime"))
                val dateFormat = DateFormat.getDateInstance()
                val id = json.optString("orderId").let {
                    if (TextUtils.isEmpty(it)) {
                        null
                    } else {
                        it
                    }
                }
                var newDetails = String.format(
                    resources.getString(R.string.msg_product_order_details),
                    id,
                    dateFormat.format(time))
                // The "[P]" suffix marks details that came from the related SKU rather than from
                // the item's own SKU.
                if (oneProfileSku != null) {
                    newDetails = "$newDetails [P]"
                }
                details.text = newDetails
            }

        } else {

            // Reached when no purchase was found, even through the related SKU, or when the found
            // purchase is in state 3.
            if (message != null) {
                message.text = resources.getString(R.string.msg_purchase_purchased_invalid)
            }

            if (details != null) {
                details.visibility = View.GONE
            }

        }
    }

    companion object {

        /**
         * Key of the item in the saved instance state.
         */
        private val SAVED_INSTANCE_STATE_KEY = "PurchaseDetailFragment-Item"

        /**
         * Consumes the purchase held for sku, using the fragment's billing and listener. A
         * successful call returns at once. A thrown exception is logged and falls through to the
         * error toast, as does a missing purchase. requireActivity throws if the fragment is
         * detached when the toast is shown.
         */
        fun consume(
            fragmentLocal: PurchaseDetailFragment,
            sku: ProductSku
        ) {

            val billing = fragmentLocal.billing
            val listener = fragmentLocal.purchaseListener

            val purchase: VerifiedPurchase? = billing.getPurchase(sku)

            if (purchase != null) {

                //  Consume the purchase; on failure the user is notified below
                try {

                    // Whatever result consumePurchase produces is reported through the fragment's
                    // listener; this function does not handle it.
                    billing.consumePurchase(purchase, listener)

                    return

                } catch (x: Exception) {

                    if (Logger2.level() > 0) {
                        Logger2.error("Error in consume", x)
                    }

                }
            }

            //  Consuming was not possible, just notify the user
            UiUtils.showToastMessage(
                fragmentLocal.requireActivity(),
                "Error consuming product")
        }
    }

    /**
     * Long-click handler for the title view; it keeps a reference to the fragment that created it.
     */
    private class ViewLongClickHandler(fragment: PurchaseDetailFragment) : View.OnLongClickListener {

        private var fragment: PurchaseDetailFragment

        init {
            this.fragment = fragment
        }

        /**
         * Returns true, marking the long click as consumed, only when the view has a context to
         * show the toast in. Otherwise it returns false so default handling continues.
         */
        override fun onLongClick(view: View?): Boolean {

            val ctx = view?.context
            if (ctx != null) {
                val message =
                    "When an e/r is installed from the Play Store, price acceptance occurs in-app."
                UiUtils.showToastMessage(ctx, message)
                return true
            }

            return false
        }

    }

    /**
     * Starts the billing flow for the item's SKU unless its own SKU already has a purchase, in
     * which case it only logs. A false return from initiatePurchaseFlow shows a not-available
     * toast. Any exception, including requireActivity failing after detach, is logged and
     * swallowed.
     */
    fun purchaseVoucher() {

        try {

            val sku = item.sku

            val purchase = findPurchase()

            if (purchase != null) {
                if (Logger2.level() > 0) {
                    Logger2.warn("Do not need to purchase again; already purchased")
                }
                return
            }

            // purchaseListener, created once per fragment, is handed to the flow along with the
            // host activity.
            val purchaseStarted = billing.initiatePurchaseFlow(
                requireActivity(),
                sku,
                purchaseListener)
            if (!purchaseStarted) {
                // Not available
                UiUtils.showToastMessage(requireActivity(), getString(R.string.msg_product_error_not_available))
            }
        } catch (x: Exception) {
            if (Logger2.level() > 0) {
                Logger2.error("Purchase Error", x)
            }
            return
        }
    }
}
