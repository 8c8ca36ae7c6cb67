/*
 * Base fragment for editing a JsonItem: it records whether the item is new and keeps the original
 * item across state restores. On save it builds the current model from the view through
 * modelFromView and writes it as JSON, together with the original and isNew. On create it restores
 * isNew and rebuilds original through modelFromJson. Subclasses supply both conversions.
 */
package app.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.camera.ItemCollection
import app.camera.JsonItem
import app.core3.AnalyticsManager
import com.google.android.gms.analytics.Tracker
import logging.Logger2
import org.json.JSONException
import org.json.JSONObject

abstract class TrackedFragment<Model:ItemCollection, I: JsonItem> : Fragment() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var tracker: Tracker
    var isNew: Boolean = false
    var original : I? = null

    @Throws(JSONException::class)
    abstract fun modelFromJson(j: JSONObject) : JsonItem

    abstract fun modelFromView(v: View) : JsonItem?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker = AnalyticsManager.getTracker()
        if (savedInstanceState!=null) {
            isNew = savedInstanceState.getBoolean("isNew")
            val json = savedInstanceState.getString("orig")
            if ( json!= null) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    original = modelFromJson(JSONObject(json)) as I
                } catch (e: Exception) { }
            }
        }
    }

    @Suppress("warnings")
    final override fun onSaveInstanceState(outState: Bundle) {
        // Skipped when the view does not exist. If modelFromView returns null, saveState is skipped and
        // isNew is not saved.
        view?.let { modelFromView(it) }?.apply { saveState(outState, this) }
        super.onSaveInstanceState(outState)
    }

    @Suppress("warnings")
    open fun saveState(outState: Bundle, m: JsonItem)  {
        // If toJson throws, "saved" or "orig" may be missing, but isNew is still written after the
        // try.
        try {
            outState.putString("saved", m.toJson().toString())
            original?.apply { outState.putString("orig", this.toJson().toString()) }
        } catch(e: Exception) { if (Logger2.level()>0) Logger2.warn("Can't save instance state",e) }
        outState.putBoolean("isNew", isNew)
    }

    companion object
}
