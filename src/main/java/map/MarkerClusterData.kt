package map

import android.os.Parcel
import android.os.Parcelable
import com.google.maps.android.clustering.ClusterItem

/**
 * One set of data entries shown as map markers. The entries survive in the saved state; the
 * markers are made by [callback] and made again when the map is redrawn.
 */
class MarkerClusterData() : Parcelable {

    @JvmField
    var callback: MarkerCallback? = null

    private val items = ArrayList<Parcelable>()
    private val markers = HashMap<ClusterItem, Parcelable>()

    constructor(parcel: Parcel) : this() {
        @Suppress("UNCHECKED_CAST")
        parcel.readList(items as MutableList<Any?>, MarkerClusterData::class.java.classLoader)
    }

    /** The entry that the marker shows, or null when the marker is not one of this set. */
    fun getItem(marker: ClusterItem): Any? = markers[marker]

    fun addItem(item: Parcelable, reload: Boolean = true) {
        items.add(item)
        callback?.onMarkerAdded(item)
        if (reload) redraw() else createMarkers(listOf(item))
    }

    /** Adds the entries not held yet and makes their markers. */
    fun addUnique(list: List<Parcelable?>) {
        val added = ArrayList<Parcelable>()
        for (item in list) {
            if (item != null && !items.contains(item) && !added.contains(item)) {
                added.add(item)
                callback?.onMarkerAdded(item)
            }
        }
        items.addAll(added)
        createMarkers(added)
    }

    /** Takes the marker off the map and drops its entry. */
    fun remove(marker: ClusterItem) {
        val item = markers.remove(marker) ?: return
        items.remove(item)
        callback?.removeMarker(marker)
    }

    /** Takes all markers off the map; the entries stay. */
    fun removeAllMarkers() {
        callback?.let { cb -> markers.keys.forEach(cb::removeMarker) }
        markers.clear()
    }

    fun clearAll() {
        removeAllMarkers()
        items.clear()
    }

    /** Makes all markers again, e.g. after the map or the marker settings changed. */
    fun redraw() {
        removeAllMarkers()
        createMarkers(items)
    }

    fun refresh() = redraw()

    /** Takes the entries of a restored set; null leaves this set as it is. */
    fun copyFrom(other: MarkerClusterData?) {
        if (other == null) return
        clearAll()
        items.addAll(other.items)
        createMarkers(items)
    }

    private fun createMarkers(list: List<Parcelable>) {
        val cb = callback ?: return
        if (list.isEmpty()) return
        @Suppress("UNCHECKED_CAST")
        val made = cb.createMarkers(ArrayList(list)) as Map<ClusterItem, Parcelable>?
        if (made != null) markers.putAll(made)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(items)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MarkerClusterData> {
            override fun createFromParcel(parcel: Parcel): MarkerClusterData = MarkerClusterData(parcel)

            override fun newArray(size: Int): Array<MarkerClusterData?> = arrayOfNulls(size)
        }
    }
}
