/*
 * Supplies the light sensor preference screen with its fixed list of preference keys and, once the
 * preferences are ready, ties the background-publish setting to the lightsensorPro purchase. The
 * companion holds two arrays of nine entries each, remote graph color resources and remote color
 * preference keys, listed in the same numbered order. The instance list returned to
 * BasePreferenceFragment repeats those nine keys after the graph-duration, background-publish and
 * local-color keys.
 */
package app.lightsensor

import handler.ActionHandler
import android.content.Context
import androidx.preference.Preference
import app.core3.AppEnvironment
import purchase.ProductCatalog
import app.internal.PrefKey
import billing.BillingManagerImpl
import com.drarozo.fotoapp.R
import preference.BasePreferenceFragment

abstract class LightSensorPreferencesFragment : BasePreferenceFragment() {
  companion object {
    /**
     * Both companion arrays run from remote_1 to remote_9 in the same order, so index i of one
     * lines up with index i of the other; adding a remote color means extending both arrays and
     * the preferences list below.
     */
    val REMOTE_COLOR_RES_IDS = intArrayOf(
      R.color.lightsensor_graph_color_remote_1,
      R.color.lightsensor_graph_color_remote_2,
      R.color.lightsensor_graph_color_remote_3,
      R.color.lightsensor_graph_color_remote_4,
      R.color.lightsensor_graph_color_remote_5,
      R.color.lightsensor_graph_color_remote_6,
      R.color.lightsensor_graph_color_remote_7,
      R.color.lightsensor_graph_color_remote_8,
      R.color.lightsensor_graph_color_remote_9
    )
    val REMOTE_COLOR_PREF_KEYS = arrayOf(
      "pref_key_lightsensor_color_remote_1",
      "pref_key_lightsensor_color_remote_2",
      "pref_key_lightsensor_color_remote_3",
      "pref_key_lightsensor_color_remote_4",
      "pref_key_lightsensor_color_remote_5",
      "pref_key_lightsensor_color_remote_6",
      "pref_key_lightsensor_color_remote_7",
      "pref_key_lightsensor_color_remote_8",
      "pref_key_lightsensor_color_remote_9"
    )

    /**
     * Lives in the companion so that callers without a fragment instance can still change the
     * stored flag through LightSensorPrefs.
     */
    fun setPublishInBackground(context: Context, publish: Boolean) {
      LightSensorPrefs.setPublishInBackground(context, publish)
    }
  }

  /**
   * getPreferenceEntries returns this same array; each entry passes 5 as its second PrefKey
   * argument.
   */
  val preferences = arrayOf(
    PrefKey(
      "pref_key_lightsensor_graph_duration", 5
    ),
    PrefKey(
      "pref_key_lightsensor_publish_in_background", 5
    ),
    PrefKey(
      "pref_key_lightsensor_color_local", 5
    ),
    PrefKey("pref_key_lightsensor_color_remote_1", 5),
    PrefKey("pref_key_lightsensor_color_remote_2", 5),
    PrefKey("pref_key_lightsensor_color_remote_3", 5),
    PrefKey("pref_key_lightsensor_color_remote_4", 5),
    PrefKey("pref_key_lightsensor_color_remote_5", 5),
    PrefKey("pref_key_lightsensor_color_remote_6", 5),
    PrefKey("pref_key_lightsensor_color_remote_7", 5),
    PrefKey("pref_key_lightsensor_color_remote_8", 5),
    PrefKey("pref_key_lightsensor_color_remote_9", 5)
  )

  final override fun getPreferenceEntries(): Array<PrefKey> {
    return preferences
  }

  /**
   * Purchase state is read once. If the background-publish preference exists and the product is
   * not purchased, the stored flag is forced to false before the purchase listener is bound.
   * activity!! throws if the fragment is detached at this point.
   */
  final override fun onPreferencesReady() {
    val purchased: Boolean = BillingManagerImpl.purchaseManager.isPurchased(ProductCatalog.lightsensorPro)
    var pref: Preference? = null
    pref = findPreference("pref_key_lightsensor_publish_in_background")
    if (pref != null) {
      if (!purchased) {
        setPublishInBackground(activity!!, false)
      }
      bindSkuListener(pref,
        R.string.purchaseDetails_SKU_LIGHTSENSOR_PRO_description,
        ProductCatalog.lightsensorPro, ActionHandler(0)
      )
    }
  }
}
