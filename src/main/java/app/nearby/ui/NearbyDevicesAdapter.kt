/*
 * Shows one RecyclerView row per discovered endpoint id in items. Each bind asks the owning
 * DiscoveredDevicesFragment whether the peer is connected. When the fragment's parent implements
 * DiscoveredDevicesHost, the bind takes the legend color, display name and latest light value from
 * that host; without such a parent it logs a warning and falls back to defaults. Each row's
 * connect button gets an ActionClickListener in mode 0, so a click toggles that endpoint's
 * connection. The locale and status strings are resolved once, at construction.
 */
package app.nearby.ui

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.drarozo.fotoapp.R
import app.format.LightFormatter
import logging.Logger2
import java.util.Locale

/**
 * items is read directly by getItemCount and onBindViewHolder, so changes to it reach the screen
 * only when the adapter is notified.
 */
class NearbyDevicesAdapter(
    val outer: DiscoveredDevicesFragment,
    activity: FragmentActivity,
    val items: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField val slideOutAnimation: Animation
    @JvmField val slideInAnimation: Animation
    val locale: Locale
    var ready: Boolean = true
    val notConnectedText: String
    val naText: String

    init {
        slideOutAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.slide_out_right)
        slideInAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left)

        // From API 24 the first entry of the configuration's locale list is used; older versions
        // read the single locale field. This locale formats the lux values.
        locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity.resources.configuration.locales.get(0)
        } else {
            activity.resources.configuration.locale
        }

        notConnectedText = activity.resources.getString(R.string.msg_lightsensor_values_not_connected)
        naText = activity.resources.getString(R.string.msg_lightsensor_values_na)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val viewHolder = holder as LuxViewHolder
        val endpointId = items[i]
        // This one connection check drives the button icon, the legend color and the lux text for
        // the row.
        val connected: Boolean = DiscoveredDevicesFragment.isPeerConnected(outer, endpointId)

        if (viewHolder.connectButton!=null) {
            viewHolder.connectButton!!.setBackgroundResource(if (connected) R.drawable.icon_disconnectButton else R.drawable.icon_connectButton)
            // A new listener is attached on every bind and replaces the one left from the row's
            // previous endpoint, so a click always acts on the id currently shown.
            viewHolder.connectButton!!.setOnClickListener(ActionClickListener(outer, endpointId, this, viewHolder, 0))
        }

        if (viewHolder.legendView!=null) {
            // A disconnected row gets color 0, which is fully transparent, so the legend stays
            // invisible until the peer connects.
            val color = if (connected) {
                val p = outer.parentFragment

                if (p!is DiscoveredDevicesHost) {
                    if (Logger2.level()>0) Logger2.warn("Parent fragment needs to implement listener")
                    // opaque black when no listener can supply the color
                    -0x1000000
                } else {
                    (p as DiscoveredDevicesHost).getColorByEndpointId(endpointId)
                }
            } else 0
            viewHolder.legendView!!.setBackgroundColor(color)
        }
        if (viewHolder.nameView!=null){
            val name =  if (outer.parentFragment !is DiscoveredDevicesHost) {
                if (Logger2.level()>0) Logger2.warn("Parent fragment needs to implement listener")
                endpointId
            }
            else {
                (outer.parentFragment as DiscoveredDevicesHost).nearbyController?.getEndpointName(endpointId) ?:endpointId
            }
            viewHolder.nameView!!.text = outer.resources.getString(R.string.label_nearby_endpoint_name, name, endpointId)
        }

        if (viewHolder.luxSwitcher!=null) {
            var value: Float? = null
            if (connected) {
                if (outer.parentFragment !is DiscoveredDevicesHost) {
                    if (Logger2.level()>0) Logger2.warn("Parent fragment needs to implement listener")
                }
                else value = (outer.parentFragment as DiscoveredDevicesHost).getLastLightValueByEndpoint(endpointId)
                if (value != null) {
                    // The switcher's tag holds the last Float written to it, and any other tag
                    // type counts as no previous value.
                    val tag = viewHolder.luxSwitcher!!.tag
                    val lastValue = when(tag) {
                        is Float -> tag
                        else -> null
                    }

                    // Text is set only when the reading changed. Example: with tag 12.5 and a new
                    // value of 12.5, nothing is written; with a new value of 13.0, the
                    // LightFormatter output is set and the tag becomes 13.0.
                    if (lastValue == null || value != lastValue) {
                        viewHolder.luxSwitcher?.setText(LightFormatter.format(value, locale, 1))
                        viewHolder.luxSwitcher?.tag = value
                    }
                } else {
                    // A connected peer without a reading shows the n/a text through
                    // setCurrentText. Clearing the tag makes sure the next real value is written.
                    viewHolder.luxSwitcher?.setCurrentText(naText)
                    viewHolder.luxSwitcher?.tag = null
                }
            } else {
                // Clearing the tag here also makes a later reading pass the change check, even if
                // it equals the value shown before the disconnect.
                viewHolder.luxSwitcher?.setCurrentText(notConnectedText)
                viewHolder.luxSwitcher?.tag = null
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.list_discovered_devices_rowlayout, viewGroup, false)
        // LuxViewHolder fields may be null, which is why onBindViewHolder checks each view before
        // touching it.
        return LuxViewHolder(this, view)

    }
}
