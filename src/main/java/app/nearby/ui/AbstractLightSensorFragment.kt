/*
 * Drives a light-meter screen that shows the current lux reading and a time graph of the local and
 * peer series. When nearby sharing is enabled, it also shows controls for publishing readings and
 * discovering peers. onViewCreated builds the GraphSeriesManager, restores lastLux and readings,
 * and creates the sensor controller. onStart and onStop start and stop that controller, while
 * onResume re-runs updateViews, re-applies the graph duration and listens for preference changes
 * until onPause. updateViews creates or tears down the NearbyCommsPlugin to match the setting, and
 * its callback redraws both buttons and the discovered list. The graph holder is shared with other
 * threads and guarded by lock, and subclasses supply startSensing and stopSensing.
 */
package app.nearby.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import com.drarozo.fotoapp.preferences.MyLightsensorPreferencesActivity
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.analytics.Tracker
import com.drarozo.android.fw.media.dagger.ILightsensorEnvironmentProvider
import com.drarozo.android.fw.nearbycomms.service.NearbyService
import com.drarozo.fotoapp.R
import appsetup.AppComponentProvider
import billing.BillingManagerImpl
import purchase.ProductCatalog
import appsetup.AppComponent
import com.google.android.gms.nearby.Nearby
import app.core3.AnalyticsManager
import app.core3.AppEnvironment
import app.core3.PlayServicesChecker
import app.core3.DateUtils2
import app.format.LightFormatter
import dorbevel.TimedValue
import dorbevel.TimedValueMap
import app.help3.HelpLinks
import app.help3.InfoButtonHelper
import logging.Logger2
import sensor.LightListener
import app.p2p2.P2pSettingsKt
import permissions.PermissionHelper
import preference.DisplaySettings
import android.preference.PreferenceManager
import java.util.Locale

/**
 * Implements DiscoveredDevicesHost so the child list of discovered peers can ask this fragment for
 * series colours and last values, and can ask it to disconnect a peer.
 */
abstract class AbstractLightSensorFragment : Fragment(), DiscoveredDevicesHost {
    private var lightValueView: TextView? = null
    private var lightValueEvView: TextView? = null
    override var nearbyController: NearbyCommsPlugin? = null
    private var publishButton: Button? = null

    private var discoverButton: Button? = null
    /**
     * Maps endpoint ids to TimedValue readings; it is saved under "readings" and replaced by the
     * restored map in onViewCreated, and getLastLightValueByEndpoint reads it.
     */
    @JvmField var readings = TimedValueMap()
    private var sensorListener: LightSensorController? = null
    private var blinkAnimation: Animation? = null
    @JvmField var analyticsTracker: Tracker? = null
    private lateinit var myLocale: Locale
    private var publishingStatusIcon: Drawable? = null
    private var startPublishIcon: Drawable? = null
    private var discoverIcon: Drawable? = null
    lateinit var appEnvironment: AppEnvironment
    /**
     * Last local reading, saved under "lightLux" so a recreated view can restore it.
     */
    @JvmField var lastLux: Float? = null
    /**
     * Null before onViewCreated and after onDestroyView; every access in this class happens inside
     * synchronized(lock).
     */
    @JvmField var graphHolder: GraphSeriesManager? = null
    @JvmField val lock = Any()
    /**
     * Below Android 12 no helper exists, so onRequestPermissionsResult then does nothing.
     */
    @JvmField val permissionHelper = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { PermissionHelper(requiredPermissions) } else { null }

    /**
     * Stores the reading first, so onSaveInstanceState keeps it even when showLightValue skips a
     * hidden view.
     */
    private val lightListener: (Float) -> Unit = { lux ->
        lastLux = lux
        showLightValue(lux)
    }

    /**
     * Handed to the NearbyCommsPlugin created in updateViews; each service state change redraws
     * the publish button, the discover button and the peer list.
     */
    private val nearbyListener = object : NearbyCallbackHandler(this) {
        override fun updateServiceState() {
            updatePublishButton()
            updateDiscoverButton()
            refreshDiscoveredList()
        }
    }

    override fun onAttach(context: Context) {
        // the application has to provide the light sensor environment
        context.applicationContext as ILightsensorEnvironmentProvider
        // Filled before super.onAttach, so the environment is ready for every later lifecycle
        // callback.
        appEnvironment = AppComponentProvider.get().environmentProvider.get()
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analyticsTracker = AnalyticsManager.getTracker()
    }
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lightsensor_nearby, container, false)
    }

    override fun onDestroyView() {
        if (Logger2.level > 0) {
            Logger2.debug("onDestroyView", null)
        }

        super.onDestroyView()
        // Cancels the graph timer and unregisters the graph's own sensor listener so neither keeps
        // running without a view. Clearing graphHolder makes later calls such as
        // applyGraphDuration skip the graph.
        synchronized (lock) {
            val gh = graphHolder
            if (gh != null) {
                gh.plot.timer.cancel()
                val listener = gh.plot.sensorListener
                listener?.unregister()
            }
            graphHolder = null
        }
        // The plugin is destroyed with the view; updateViews creates a new one on the next view
        // when nearby is enabled.
        nearbyController?.onDestroy()
        nearbyController = null
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        permissionHelper?.handleResult(requireActivity(), requestCode, permissions, grantResults)
    }


    override fun onPause() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // While paused, duration changes are not followed; onResume re-applies them through
        // applyGraphDuration instead.
        prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener)

        nearbyController?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        nearbyController?.onResume()
        // Paired with refreshConnection(false) in onStop.
        nearbyController?.refreshConnection(true)
        // The view can be null here, for example when onCreateView returned none, so updateViews
        // runs only with a view.
        view?.let {
            updateViews(it)
        }
        // Picks up a duration changed while the fragment was not resumed, such as on the settings
        // screen.
        applyGraphDuration()
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        lastLux?.let {
            savedInstanceState.putFloat("lightLux", it)
        }
        synchronized(lock) {
            graphHolder?.let {
                // The series map is stored under the key the manager chooses; GraphSeriesManager
                // receives the same bundle in onViewCreated to rebuild it.
                savedInstanceState.putSerializable(it.seriesMapKey, it.seriesMap)
            }
        }
        savedInstanceState.putSerializable("readings", readings)
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        // The controller is created in onViewCreated, which runs before onStart, so it exists on
        // the first start.
        sensorListener?.startListening()
    }

    override fun onStop() {
        nearbyController?.refreshConnection(false)

        sensorListener?.stopListening()

        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (Logger2.level > 0) {
            Logger2.debug("onViewCreated", null)
        }

        super.onViewCreated(view, savedInstanceState)

        synchronized(lock) {
            val activity = requireActivity()
            val context = requireActivity() as Context
            // Reads the app's default shared-preferences file.
            val preferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)

            // toInt throws NumberFormatException if the stored string is not a whole number; "60"
            // is used when the key is absent.
            var duration = preferences.getString("pref_key_lightsensor_graph_duration", "60")!!.toInt()
            graphHolder = GraphSeriesManager(activity, view, duration, savedInstanceState)
        }

        // Locale used by LightFormatter: the first configured locale on Android 7 and later,
        // otherwise the single deprecated locale field.
        myLocale = requireActivity().run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                resources.configuration.locales.get(0)
            } else
                @Suppress("DEPRECATION")
                resources.configuration.locale
        }

        blinkAnimation = AnimationUtils.loadAnimation(activity,
            R.anim.is_activated_animation
        )
        lightValueView = view.findViewById<TextView>(R.id.textView_lightsensor_value)
        lightValueEvView = view.findViewById<TextView>(R.id.textView_lightsensor_value_ev)

        // Each value is restored only when its key was written, so a missing lastLux stays null.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("lightLux")) {
                lastLux = savedInstanceState.getFloat("lightLux")
            }

            if (savedInstanceState.containsKey("readings")) {
                (savedInstanceState.getSerializable("readings") as TimedValueMap?)?.let {
                    readings = it
                }
            }
        } else {
            // add default series on first create
            synchronized(lock) {
                // Only a fresh start adds the local series; after recreation it comes back from
                // the saved series map.
                graphHolder?.addSeries(0, "local-series")
            }
        }

        // Colours the legend like the local series, or makes it transparent when no "local-series"
        // entry exists.
        val legendView = view.findViewById<View>(R.id.graphLegend)
        legendView?.apply {
            synchronized(lock) {
                // graphHolder was assigned earlier in this method, so it is not null here.
                val gh = graphHolder!!
                val localTag = "local-series"
                val info = gh.seriesMap[localTag] as SeriesInfo?
                setBackgroundColor(
                    if (info == null) {
                        Color.TRANSPARENT
                    } else {
                        gh.getSeriesColor(info.slot)
                    }
                )
            }
        }

        val preferencesButton = view.findViewById<View>(R.id.ImageButton_settings) as ImageButton
        // Both header buttons use PurchaseClickListener, told apart by the number passed as its
        // second argument.
        preferencesButton.setOnClickListener(PurchaseClickListener(this@AbstractLightSensorFragment, 1))

        val buyButton = view.findViewById<View>(R.id.ImageButton_purchase) as ImageButton
        buyButton.setOnClickListener(PurchaseClickListener(this@AbstractLightSensorFragment, 0))

        // Created per view and started and stopped by onStart and onStop.
        sensorListener = LightSensorController(requireActivity(), LightListener(this, 0))
        updateViews(view)
    }

    /**
     * Rebuilds every nearby-dependent part of the screen; it runs on creation and on each resume,
     * so a change to the nearby setting takes effect when the user returns.
     */
    fun updateViews(view: View) {
        val nearbyEnabled = isNearbyAvailable()

        // The keep-screen-on flag is only added here, never cleared.
        if (DisplaySettings.isKeepScreenOn(requireActivity())) {
            getActivity()?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        InfoButtonHelper.setupInfoButton(view,
            R.id.ImageButton_lightsensor_Info, if (nearbyEnabled) {
            R.string.infoText_lightsensor_nearby
        } else {
            R.string.infoText_lightsensor_only
        },
            if (nearbyEnabled) { HelpLinks.lightsensorP2pLink } else { HelpLinks.lightsensorOnlyLink }
        )

        val nearbyLayout = view.findViewById<View>(R.id.layout_discovery)
        nearbyLayout?.visibility = if (nearbyEnabled) { View.VISIBLE } else { View.GONE }

        val separatorLayout = view.findViewById<View>(R.id.layout_separator)
        separatorLayout?.visibility = if (nearbyEnabled) { View.VISIBLE } else { View.GONE }

        publishButton = view.findViewById<Button>(R.id.button_publish_service)
        publishButton?.let {
            updatePublishButton()
            it.setOnClickListener(GotItClickListener(this, view))
        }

        val purchased = BillingManagerImpl.purchaseManager.isPurchased(ProductCatalog.lightsensorPro)
        val isNearbyActive = isNearbyAvailable()

        val nearbyFreeLabelView = view.findViewById<TextView>(R.id.textView_msg_free_version)
        nearbyFreeLabelView?.apply {
            visibility = if (isNearbyActive && !purchased) { View.VISIBLE } else { View.GONE }
            // Whole minutes by integer division: a 600000 ms timeout gives 10, and 90000 ms gives
            // 1. The same number picks the plural form and fills the text.
            val nearbyFreeMinutes = NearbyService.timeoutMillis / 1000 / 60
            text = this@AbstractLightSensorFragment.resources.getQuantityString(R.plurals.msg_lightsensor_free_version, nearbyFreeMinutes, nearbyFreeMinutes)
        }


        val buyButton = view.findViewById<View>(R.id.ImageButton_purchase)
        buyButton?.visibility = if (!purchased) { View.VISIBLE } else { View.GONE }

        if (nearbyEnabled) {
            // The plugin is created once per view, after checking Play services.
            if (nearbyController == null) {
                PlayServicesChecker.checkPlayServices(requireActivity())

                nearbyController = NearbyCommsPlugin(requireActivity(), nearbyListener)
            }

            InfoButtonHelper.setupInfoButton(view,
                R.id.ImageButton_lightsensor_discovery_Info, R.string.infoText_lightsensor_discovery_nearby,
                HelpLinks.lightsensorP2pLink
            )

            val childFragmentManager = childFragmentManager
            // Checking the tag keeps a recreated screen, whose child fragment manager restores the
            // list, from getting a second copy.
            if (childFragmentManager.findFragmentByTag("discovered") == null) {
                val fragment = DiscoveredDevicesFragment()
                val transaction = childFragmentManager.beginTransaction()
                transaction.add(R.id.fragment_discovered_services, fragment, "discovered")
                transaction.commit()
            }

            discoverButton = view.findViewById<Button>(R.id.button_discover_service)
            discoverButton?.let {
                updateDiscoverButton()
                it.setOnClickListener(GotItClickListener(view, this))
            }
        } else {
            (nearbyController?.getService() as NearbyService?)?.stopAdvertising(false)
            (nearbyController?.getService() as NearbyService?)?.let {
                // With nearby turned off, advertising and discovery are stopped through the
                // service. The discovery status is set back to READY before the plugin is
                // destroyed and cleared.
                Nearby.getConnectionsClient(it).stopDiscovery()

                it.discoveryStatus = ServiceState.READY
                it.broadcastSetting(false)
            }

            nearbyController?.onDestroy()
            nearbyController = null
        }
    }

    /**
     * False whenever the fragment is detached, because the setting is read through the activity.
     */
    fun isNearbyAvailable(): Boolean {
        val activity = getActivity()
        return activity != null && P2pSettingsKt.isNearbyEnabled(activity)
    }

    /**
     * Reacts only to the graph duration key; it is registered in onResume and removed in onPause.
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "pref_key_lightsensor_graph_duration") {
            applyGraphDuration()
        }
    }

    /**
     * Returns true only when at least one endpoint was put into the list. It returns false when
     * nearby is off or the child list or its adapter is absent. It also returns false when the
     * plugin has neither a service nor a bound binder.
     */
    fun refreshDiscoveredList(): Boolean {
        val nearbyEnabled = isNearbyAvailable()
        val adapter = if (nearbyEnabled) {
            (childFragmentManager.findFragmentByTag("discovered") as DiscoveredDevicesFragment?)?.adapter
        } else {
            null
        }
        var needUpdate = false
        if (adapter == null) {
            return false
        }
        val nearbyCommsPlugin = nearbyController
        if (nearbyCommsPlugin != null) {
            // only refresh while the service is connected or bound
            if (nearbyCommsPlugin.service == null) {
                val serviceBinder = nearbyCommsPlugin.serviceBinder
                if (serviceBinder == null || !serviceBinder.bound) {
                    return needUpdate
                }
            }
            val service = nearbyCommsPlugin.getService() as NearbyService?
            val endpoints = if (service != null) {
                // Copies the keys while holding the endpoints object's monitor, so the list is
                // built from a snapshot and not from a map that another thread may be changing.
                synchronized(service.endpoints) {
                    ArrayList(service.endpoints.map.keys)
                }
            } else {
                ArrayList<String>()
            }

            adapter.apply {
                ready = false
                items.clear()
                if (ready) {
                    notifyDataSetChanged()
                }
                ready = true // ensure ready before notify calls

                // addAll returns true only when at least one endpoint was added, so an empty
                // endpoint list leaves needUpdate false; the notify still announces the clear.
                needUpdate = items.addAll(endpoints)
                if (ready) {
                    notifyDataSetChanged()
                }
            }
        }
        return needUpdate
    }

    abstract fun startSensing()

    abstract fun stopSensing()

    /**
     * Maps the service's discovery status to the button: READY and STOPPING show the start label
     * and icon, and ACTIVE and STARTING show the discovering label. Any other state, including
     * UNAVAILABLE when there is no plugin or service, hides the button.
     */
    fun updateDiscoverButton() {
        if (getActivity() == null) {
            return
        }

        val button = discoverButton ?: return
        // Stops any blink left from an earlier STARTING or STOPPING state before the new state is
        // drawn.
        button.clearAnimation()

        val serviceState = (nearbyController?.getService() as NearbyService?)?.discoveryStatus ?: ServiceState.UNAVAILABLE

        button.visibility = View.VISIBLE
        when (serviceState) {
            ServiceState.READY -> {
                // The discover icon is loaded and tinted with the theme's colorPrimaryDark only
                // once, then reused from discoverIcon.
                if (discoverIcon == null) {
                    val context = requireActivity() as Context
                    val icon = DateUtils2.loadDrawable(context, R.drawable.icon_discoverButton)
                    if (icon != null) {
                        val value = TypedValue()
                        context.theme.resolveAttribute(R.attr.colorPrimaryDark, value, true)
                        icon.setColorFilter(PorterDuffColorFilter(value.data, PorterDuff.Mode.SRC_IN))
                    }
                    discoverIcon = icon
                }
                button.setCompoundDrawablesWithIntrinsicBounds(null, null, discoverIcon, null)
                button.setText(R.string.label_nearby_start_discover)
            }
            ServiceState.ACTIVE -> {
                button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_undiscoverButton, 0)
                button.setText(R.string.label_nearby_discovering)
            }
            ServiceState.STARTING -> {
                button.startAnimation(blinkAnimation)
                button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_undiscoverButton, 0)
                button.setText(R.string.label_nearby_discovering)
            }
            ServiceState.STOPPING -> {
                button.startAnimation(blinkAnimation)
                if (discoverIcon == null) {
                    val context = requireActivity() as Context
                    val icon = DateUtils2.loadDrawable(context, R.drawable.icon_discoverButton)
                    if (icon != null) {
                        val value = TypedValue()
                        context.theme.resolveAttribute(R.attr.colorPrimaryDark, value, true)
                        icon.setColorFilter(PorterDuffColorFilter(value.data, PorterDuff.Mode.SRC_IN))
                    }
                    discoverIcon = icon
                }
                button.setCompoundDrawablesWithIntrinsicBounds(null, null, discoverIcon, null)
                button.setText(R.string.label_nearby_start_discover)
            }
            else -> {
                button.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Reads the duration preference again and sets it as the plot's domain window; it does nothing
     * when detached or when no graph exists.
     */
    fun applyGraphDuration() {
        val activity = getActivity()
        if (activity == null) {
            return
        }

        synchronized (lock) {
            graphHolder?.apply {
                val context = requireActivity() as Context
                val preferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)

                val duration = preferences.getString("pref_key_lightsensor_graph_duration", "60")!!.toInt()
                plot.setDomainWindow(duration)
            }
        }
    }
    /**
     * Skips null values and views not shown on screen. With the EV view present, that view is
     * formatted with mode 2 and the main view with mode 1; without it, the main view uses mode 3.
     */
    fun showLightValue(value: Float?) {
        val primaryView = lightValueView

        if (primaryView != null && primaryView.isShown && value != null) {
            val evView = lightValueEvView
            if (evView != null) {
                evView.text = LightFormatter.format(value, myLocale, 2)
                lightValueView?.text = LightFormatter.format(value, myLocale, 1)
            } else {
                lightValueView?.text = LightFormatter.format(value, myLocale, 3)
            }
        }
    }

    /**
     * When nearby is disabled, the button stays visible without an icon and offers to enable
     * communications. Otherwise it follows the plugin's service state the same way as
     * updateDiscoverButton, and unknown states hide it.
     */
    fun updatePublishButton() {
        if (getActivity() == null) {
            return
        }

        val button = publishButton ?: return
        button.clearAnimation()

        if (!isNearbyAvailable()) {
            button.visibility = View.VISIBLE
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            button.setText(R.string.label_nearby_enable_comms)
            return
        }

        // Both publish icons are built together the first time either is missing, then reused.
        if (startPublishIcon == null || publishingStatusIcon == null) {
            val context = requireActivity() as Context
            val icon = DateUtils2.loadDrawable(context, R.drawable.icon_publishingStatus)
            if (icon != null) {
                val value = TypedValue()
                context.theme.resolveAttribute(R.attr.colorPrimaryDark, value, true)
                icon.setColorFilter(PorterDuffColorFilter(value.data, PorterDuff.Mode.SRC_IN))
            }
            publishingStatusIcon = icon
            startPublishIcon = LightFormatter.createPublishIcon(requireActivity())
        }

        val serviceState = nearbyController?.getServiceState() ?: ServiceState.UNAVAILABLE

        button.visibility = View.VISIBLE
        when (serviceState) {
            ServiceState.READY -> {
                button.setCompoundDrawablesWithIntrinsicBounds(null, null, startPublishIcon, null)
                button.setText(R.string.label_nearby_start_publish)
            }
            ServiceState.ACTIVE -> {
                button.setCompoundDrawablesWithIntrinsicBounds(null, null, publishingStatusIcon, null)
                // Number of connected endpoints, or 0 without a plugin; it picks the plural form
                // and fills the label.
                val endpoints = nearbyController?.getConnectedEndpoints()?.size ?: 0
                button.text = resources.getQuantityString(R.plurals.label_nearby_is_publishing, endpoints, endpoints)
            }
            ServiceState.STARTING -> {
                button.startAnimation(blinkAnimation)
                button.setCompoundDrawablesWithIntrinsicBounds(null, null, publishingStatusIcon, null)
                val endpoints = nearbyController?.getConnectedEndpoints()?.size ?: 0
                button.text = resources.getQuantityString(R.plurals.label_nearby_is_publishing, endpoints, endpoints)
            }
            ServiceState.STOPPING -> {
                button.startAnimation(blinkAnimation)
                button.setCompoundDrawablesWithIntrinsicBounds(null, null, startPublishIcon, null)
                button.setText(R.string.label_nearby_start_publish)
            }
            else -> {
                button.visibility = View.INVISIBLE
            }
        }
    }

    companion object {
        @JvmField
        var enabled = false

        @JvmField
        val requiredPermissions: Array<String> = buildList<String> {
            add(Manifest.permission.ACCESS_COARSE_LOCATION)
            add(Manifest.permission.ACCESS_FINE_LOCATION)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(Manifest.permission.NEARBY_WIFI_DEVICES)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                add(Manifest.permission.BLUETOOTH_CONNECT)
                add(Manifest.permission.BLUETOOTH_SCAN)
                add(Manifest.permission.BLUETOOTH_ADVERTISE)
            }
        }.toTypedArray()
    }


    /** The graph colour of the endpoint's series, transparent while it has none. */
    override fun getColorByEndpointId(endpointId: String): Int = synchronized(lock) {
        // Reads the graph under lock; series are keyed by endpoint id, and the local series by
        // "local-series".
        val gh = graphHolder
        val info = gh?.seriesMap?.get(endpointId) as SeriesInfo?
        if (gh == null || info == null) Color.TRANSPARENT else gh.getSeriesColor(info.slot)
    }

    /** The last lux reading received from the endpoint, null before the first one. */
    override fun getLastLightValueByEndpoint(endpointId: String): Float? =
        (readings.entries?.get(endpointId) as TimedValue?)?.value as Float?

    /** Disconnects the peer, drops its graph series and redraws the rows. */
    override fun requestConnectionDisconnect(endpointId: String, adapter: NearbyDevicesAdapter) {
        // The series is removed under lock, because the graph may be read on another thread.
        // Redrawing the adapter afterwards lets the row pick up the transparent colour.
        nearbyController?.disconnect(endpointId)
        synchronized(lock) {
            graphHolder?.removeSeries(endpointId)
        }
        adapter.notifyDataSetChanged()
    }

    /** The settings button of the light meter: opens its settings screen. */
    fun showInfo() {
        // Opens MyLightsensorPreferencesActivity; a duration changed there is applied when
        // onResume calls applyGraphDuration.
        startActivity(Intent(requireContext(), MyLightsensorPreferencesActivity::class.java))
    }
}
