/*
 * Drives a Nearby publishing screen: it inflates the layout, builds a publisher on top of the
 * hosting activity and keeps the status icon, status text, publishing switch, background switch
 * and published-devices list in step with the publisher's service state. The publisher is created
 * in onViewCreated, paused and resumed with the fragment, and released and nulled in
 * onDestroyView, so every method that touches it checks for null first. The shared-preference
 * listener is registered in onResume and unregistered in onPause, so it only reacts while the
 * fragment is resumed. The published-devices list is a child fragment found by the tag
 * "published", which both the startup code and the endpoint sync methods rely on.
 */
package app.nearby.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import billing.BillingManagerImpl
import callbacks.PublishTipListener
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.material.switchmaterial.SwitchMaterial
import com.drarozo.android.fw.media.dagger.ILightsensorEnvironmentProvider
import com.drarozo.android.fw.nearbycomms.service.NearbyService
import com.drarozo.android.fw.purchase.PurchaseListActivity
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import preference.DisplaySettings
import app.core3.AnalyticsManager
import app.core3.AppEnvironment
import app.core3.PlayServicesChecker
import help.HelpLinks
import app.format.LightFormatter
import app.click.ClickDispatcher as SwitchClickListener
import logging.Logger2 as L
import purchase.ProductCatalog
import app.p2p2.P2pSettingsKt
import android.preference.PreferenceManager
import app.lightsensor.LightSensorPrefs
import app.blog2.PreferenceChangeListener
import util.DialogHelper
import app.help3.GotItDialogs as GotItTips
import app.core3.DateUtils2 as ResourceUtils
import java.util.Locale

/**
 *  A Nearby Mobile Publishing Fragment Implementation.
 *
 *  Contains a header displaying publishing status and a list of subscribers
 *  to which information is being pushed.
 *
 */
abstract class AbstractPublishingFragment: Fragment(), PublishingCallbacks {

    /**
     * Built in onViewCreated and shown by updatePublishingViews while the service is starting or
     * publishing.
     */
    private var activeIcon: Drawable? = null


    /**
     * Light-gray tinted copy of the publish button, shown by updatePublishingViews while
     * publishing is off or stopping.
     */
    private var inactiveIcon: Drawable? = null

    /* A reference to the app environment */
    private lateinit var appEnvironment: AppEnvironment


    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    @JvmField var publisher: NearbyCommsPlugin? = null

    /* An indicator to display when Nearby Publishing is active */
    private var pulseAnimation: Animation? = null

    // UI references.
    private var statusIcon: ImageView? = null
    var statusText: TextView? = null
    // Publishing toggle
    @JvmField var publishSwitch: SwitchMaterial? = null

    /**
     * Set in onCreate; openPurchasePage asserts it is non-null.
     */
    @JvmField var tracker: Tracker? = null


    /**
     * One instance passed to the publisher in onViewCreated.
     */
    private val publishingListener: NearbyConnectionCallbacks = NearbyConnectionCallbacks(this)

    /**
     * Registered in onResume and unregistered in onPause.
     */
    private val preferenceListener: PreferenceChangeListener = PreferenceChangeListener(this, 2)


    /* Refresh the UI */
    fun refreshDisplay() {
        // Copied to a local so the null check also smart-casts it for the calls below.
        val v = view
        if((v!=null) && v.isShown()){
            // Passing false lets updatePublishingViews move the switch to match the service state.
            updatePublishingViews(false);

            refreshBackgroundSwitch(v)
            syncPublishedEndpoints()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val application =
            context?.applicationContext as ILightsensorEnvironmentProvider
        appEnvironment = FotoAppApplication.component.getAppEnvironment()
        tracker = AnalyticsManager.getTracker()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view:View?

        view = inflater.inflate(R.layout.fragment_nearby_published, parent, false)
        return view
    }

    /**
     * Releasing the publisher here makes updatePublishingViews return early until a new view
     * creates a new publisher.
     */
    override fun onDestroyView() {
        if (L.level() > 0) {
            L.debug("onDestroyView", null)
        }
        super.onDestroyView()
        if (publisher != null) {
            publisher!!.onDestroy()
            publisher = null
        }
    }

    override fun onPause() {
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(preferenceListener)
        if (publisher != null) {
            publisher!!.onPause()
        }
        super.onPause()
    }

    /**
     * The display is refreshed before the preference listener is registered, so this first refresh
     * comes from the resume itself.
     */
    override fun onResume() {
        super.onResume()

        if (publisher != null) {
            publisher!!.onResume()
        }

        refreshDisplay()

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (L.level() > 0) {
            L.debug("onViewCreated", null)
        }
        val activity = requireContext()

        val currentLocale: Locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentLocale = activity.resources.configuration.locales.get(0)
        } else {
            currentLocale = activity.resources.configuration.locale
        }

        // The same animation object is started on both the status icon and the status text.
        pulseAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.is_activated_animation)
        if (DisplaySettings.isKeepScreenOn(requireContext())) {
            val window = getActivity()?.window
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }

        val settingsDrawerButton = view.findViewById<ImageButton>(R.id.ImageButton_settings)
        settingsDrawerButton?.setOnClickListener(ToggleClickListener(this, 0))


        // check whether the pro version has been purchased
        val p = BillingManagerImpl.purchaseManager
        // Decides both the free-version notice and the purchase button visibility below.
        val isPro = p.isPurchased(ProductCatalog.lightsensorPro)

        val nearbyAvailable = isNearbyAvailable()

        // show the free version notice when Nearby is available and the pro version is not purchased
        val freeVersionMessage = view.findViewById<TextView>(R.id.textView_msg_free_version)
        val showFreeVersionMsg = nearbyAvailable && (!isPro)
        if (freeVersionMessage != null) freeVersionMessage.visibility =
                if (showFreeVersionMsg) View.VISIBLE else View.GONE

        // Integer division truncates, so a timeout of 90000 ms gives 1 minute and 300000 ms gives
        // 5.
        val minutes = NearbyService.timeoutMillis / 1000 / 60
        if (freeVersionMessage != null) freeVersionMessage.text =
                resources.getQuantityString(R.plurals.msg_lightsensor_free_version, minutes, minutes)

        val iconToUnlockUpgrade = view.findViewById<View>(R.id.ImageButton_purchase)
        if (iconToUnlockUpgrade != null) iconToUnlockUpgrade!!.visibility =
                if (isPro) View.GONE else View.VISIBLE

        view.findViewById<View>(R.id.ImageButton_purchase)
            ?.setOnClickListener(ToggleClickListener(this, 1))

        PlayServicesChecker.checkPlayServices(requireActivity())


        //configure the publishing device
        publisher = NearbyCommsPlugin(
            requireActivity(),
            publishingListener
        )

        val childFragmentManager = getChildFragmentManager()
        // The child fragment manager restores the list fragment when the view is recreated, so it
        // is only added when none with this tag exists.
        if (childFragmentManager.findFragmentByTag("published") == null) {
            val frag =
                PublishedDevicesListFragment()
            childFragmentManager.beginTransaction().add(R.id.fragment_publishedTo, frag, "published")
                .commit()
        }


        statusIcon = view.findViewById(R.id.ImageButton_publishing_status)
        statusText = view.findViewById(R.id.TextView_publishing_status)
        publishSwitch = view.findViewById(R.id.switch_enable_publishing)

        // Both icons must exist before updatePublishingViews runs further down.
        this.activeIcon = LightFormatter.createPublishIcon(requireContext())
        // The inactive icon is the publish button tinted light gray
        this.inactiveIcon = ResourceUtils.getDrawable(requireContext(), R.drawable.icon_publishButton)
        if (inactiveIcon != null) {
            // SRC_IN keeps the drawable's alpha shape but replaces its colours with light gray.
            inactiveIcon!!.setColorFilter(
                    PorterDuffColorFilter(
                            Color.LTGRAY,
                            PorterDuff.Mode.SRC_IN
                    )
            )
        }

        // Only add the listener if the switch is present.
        if (publishSwitch != null) {
            // The publisher was assigned above, so this call passes the null check; true leaves
            // the switch's checked state untouched and updates only the icon and text.
            updatePublishingViews(true)
            publishSwitch!!.setOnClickListener(ToggleClickListener(this, 2))
        }


        val backgroundPublishTrigger = view.findViewById<SwitchMaterial>(R.id.switch_background_publishing)
        if (backgroundPublishTrigger != null) {
            // Syncs the background switch with the stored preference before it becomes clickable.
            refreshBackgroundSwitch(view)
            backgroundPublishTrigger!!.setOnClickListener(
                    SwitchClickListener(
                            3,
                            this,
                            backgroundPublishTrigger
                    )
            )
        }


        // Runs after all views and the publisher are set up, so the dialog appears over a fully
        // built screen.
        if (!isNearbyAvailable()) {
            DialogHelper.showDialog(requireContext(), NearbyConnectionCallbacks(this))
        }
    }

    /**
     * Returns false while the fragment is detached and has no context, so callers treat a detached
     * fragment as having Nearby unavailable.
     */
    fun isNearbyAvailable(): Boolean {
        val blah = this.context
        if(blah == null){
            return false
        } else {
            return P2pSettingsKt.isNearbyEnabled( blah )
        }
    }


    /**
     * Shows a dismissible tip; the callback receives the background switch and the requested
     * state.
     */
    fun showBackgroundPublishingTip(backgroundPublishSwitch: SwitchMaterial, activate: Boolean) {
        // 19 identifies the background publishing tip
        GotItTips.show(requireContext(),
            19,
            R.string.msg_gotit_publish_background_title,
            R.string.msg_gotit_publish_background_desc,
            R.drawable.icon_nearbyCommsButtonToolbar, HelpLinks.nearbyCommsHelpUrl,
            BackgroundPublishingCallback(backgroundPublishSwitch, this, activate)
        )
    }


    /**
     * Shows the tip explaining Nearby publishing
     * @param activate Boolean value for whether or not publishing is currently active
     */
    fun showNearbyPublishTip(activate: Boolean) {
        // 17 identifies the Nearby publishing tip
        GotItTips.show(requireContext(),
            17,
            R.string.msg_gotit_nearby_publish_title,
            R.string.msg_gotit_nearby_publish_desc,
            R.drawable.icon_nearbyCommsButtonToolbar, HelpLinks.nearbyCommsHelpUrl,
            PublishTipListener(this, activate, 1))
    }

    /**
     * Each subclass decides how to bind to the hosting activity.
     */
    abstract fun attachToActivity(activity: FragmentActivity)


    /////////////////////////////////////////////////////////////////////////////////////
    // LISTENER CODE

    fun openPurchasePage() {
        // Records the purchase tap before the purchase flow starts; this throws if onCreate never
        // set the tracker.
        tracker!!.send(
            HitBuilders.EventBuilder().setCategory(
                getString(
                    R.string.event_cat_nearby_communication
                )
            )
                .setAction(getString(R.string.event_action_Purchase))
                .setLabel(getString(R.string.event_label_LightsensorPro))
                .build()
        )
        app.purchase.PurchaseLauncher.startPurchase(getActivity(), ProductCatalog.lightsensorPro, appEnvironment)
    }

    /**
     * Update the UI views for the publishing switch and status based on the current service state
     */
    fun updatePublishingViews(resetToToolbarState: Boolean) {
        // Without an activity or a publisher there is no state to show, so all views keep their
        // current look.
        if (getActivity() == null || publisher == null) {
            return
        }
        val state = publisher!!.getServiceState()
        isNearbyAvailable()

        // state ordinals: 0 not publishing, 1 starting, 2 publishing, 3 stopping
        if (!resetToToolbarState) {
            // Branches match on the state minus one; a result outside 0 to 3 matches nothing and
            // leaves the switch as it is.
            when (state - 1) {
                1, 2 -> {
                    publishSwitch?.isChecked = true
                }
                0, 3 -> {
                    publishSwitch?.isChecked = false
                }
            }
        }

        // The icon is swapped based on the same shifted value, and the pulse is started only in
        // the first branch.
        if (statusIcon != null) {
            when (state - 1) {
                1, 2 -> {
                    statusIcon?.startAnimation(this.pulseAnimation)
                    statusIcon?.setImageDrawable(this.activeIcon)
                }
                0, 3 -> {
                    statusIcon?.setImageDrawable(this.inactiveIcon)
                }
            }
        }

        if (statusText != null) {
            // Clears any running pulse first, so the first and last branches leave the text
            // static.
            statusText!!.clearAnimation()

            when (state - 1) {
                0 -> {
                    statusText?.setText(R.string.msg_nearby_not_publishing)
                }
                1 -> {
                    statusText?.startAnimation(this.pulseAnimation)
                    statusText?.setText(R.string.msg_nearby_publishing_starting)
                }
                2 -> {
                    statusText!!.startAnimation(this.pulseAnimation)


                    // With 3 connected endpoints the plural resource is resolved for quantity 3
                    // and the count is also passed as the format argument.
                    val numPaired:Int
                    if (publisher != null) {
                        numPaired = publisher!!.getConnectedEndpoints().size
                    } else {
                        numPaired = 0
                    }
                    statusText?.setText(resources.getQuantityString(R.plurals.label_nearby_is_publishing,numPaired, numPaired))
                }
                3 -> {
                    statusText?.setText(R.string.msg_nearby_publishing_stopping)
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun onEndpointPublishChanged(fragment: AbstractPublishingFragment, clientStr: String, wasPublished: Boolean) {
            if(fragment.publisher != null){
                fragment.syncPublishedEndpoints();
            } else {
                // The adapter is only looked up while Nearby is available and the list fragment
                // exists; otherwise the call does nothing.
                var pdadapter: PublishedDevicesAdapter? = null
                if(fragment.isNearbyAvailable()){
                    val manager = fragment.getChildFragmentManager()
                    val frag = manager.findFragmentByTag("published") as PublishedDevicesListFragment?
                    if(frag !=null){
                        pdadapter = frag.adapter
                    }
                }
                if(pdadapter !=null) {
                    val endpoints = pdadapter!!.endpointNames
                    // Each branch notifies the adapter only while it is marked visible, so a
                    // hidden list is updated silently.
                    if (wasPublished) {
                        endpoints.remove(clientStr)
                        if (pdadapter!!.visible) {
                            pdadapter!!.notifyDataSetChanged()
                        }
                    } else {
                        endpoints.add(clientStr)
                        if (pdadapter!!.visible) {
                            pdadapter!!.notifyDataSetChanged()
                        }
                    }
                }
            }
        }



        @JvmStatic
        fun refreshBackgroundSwitch( view:View ) {
            val switch = view.findViewById<SwitchMaterial>(R.id.switch_background_publishing)
            if(switch != null) {
                val isActive = LightSensorPrefs.isPublishInBackground(view.getContext())
                switch.setChecked(isActive)
            }
        }

    }
    /**
     * Replaces the list contents with the publisher's connected endpoints, but only while a
     * service binder exists or the service is active.
     */
    fun syncPublishedEndpoints() {
        var pdadapter: PublishedDevicesAdapter? = null
        if(isNearbyAvailable()){
            val manager = getChildFragmentManager()
            val frag = manager.findFragmentByTag("published") as PublishedDevicesListFragment?
            if (frag != null) {
                pdadapter = frag.adapter
            }
        }
        if(pdadapter == null) return

        if(publisher != null) {
            // only while connected or advertising
            if (publisher!!.serviceBinder != null || publisher!!.getServiceState() == ServiceState.ACTIVE) {
                val endpoints = publisher!!.getConnectedEndpoints()
                // Marking the adapter hidden makes the clear below skip its notify, so the list is
                // redrawn once, after it is refilled.
                pdadapter!!.visible = false

                val arrayDataList = pdadapter!!.endpointNames
                arrayDataList.clear()
                if (pdadapter!!.visible) {
                    pdadapter!!.notifyDataSetChanged()
                }
                pdadapter!!.visible = true
                // Only the endpoints returned at this moment are shown; later changes arrive
                // through onEndpointPublishChanged.
                arrayDataList.addAll(endpoints)

                if (pdadapter!!.visible) {
                    pdadapter!!.notifyDataSetChanged()
                }
            }
        }
    }
}
