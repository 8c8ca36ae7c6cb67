/*
 * Holds a KML document's name, description, folders, placemarks, styles and style maps, and
 * carries them through Android parcels. The parcel constructor reads fields in the order
 * writeToParcel writes them. It then rebuilds the two lookup maps from the restored lists, so the
 * maps never travel in the parcel.
 */
package app.kml2

import android.os.Parcel
import android.os.Parcelable
import app.nearby.service.ParcelCreator
import java.io.Serializable

class KmlDocument : Serializable, Parcelable {
    @JvmField var name: String? = null
    @JvmField var description: String? = null
    @JvmField val folders: ArrayList<KmlFolder?> = ArrayList<KmlFolder?>()
    @JvmField val placemarks: ArrayList<PlaceInfo?> = ArrayList<PlaceInfo?>()
    @JvmField val styles: ArrayList<SearchTerm?> = ArrayList<SearchTerm?>()
    @JvmField val styleMaps: ArrayList<KmlStyleMap?> = ArrayList<KmlStyleMap?>()

    /**
     * Keys are each style's value; in the shown code, only the parcel constructor fills these
     * maps.
     */
    @JvmField val stylesById: MutableMap<String?, SearchTerm?> = java.util.LinkedHashMap<String?, SearchTerm?>()
    @JvmField val styleMapsByKey: MutableMap<String?, KmlStyleMap?> = java.util.LinkedHashMap<String?, KmlStyleMap?>()


    constructor() {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The read order must match writeToParcel exactly (name, description, folders, styles,
     * styleMaps), so changing one side means changing the other.
     */
    constructor(`in`: Parcel) {
        name = `in`.readString()
        description = `in`.readString()
        `in`.readList(folders, KmlDocument::class.java.classLoader)
        `in`.readList(styles, KmlDocument::class.java.classLoader)
        `in`.readList(styleMaps, KmlDocument::class.java.classLoader)

        // Rebuild the id lookup from the styles read back from the parcel.
        for (style in styles) {
            // A null entry in the restored list throws a NullPointerException here, and styles
            // whose value is null are left out of the map.
            val id = style!!.value
            if (id != null) {
                stylesById.put(id, style)
            }
        }
        for (styleMap in styleMaps) {
            if (styleMap!!.text != null) {
                // A later style map with the same text replaces the earlier entry, but the
                // LinkedHashMap keeps the key's first insertion position.
                styleMapsByKey.put(styleMap.text, styleMap)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(description)
        dest.writeList(folders)
        dest.writeList(styles)
        dest.writeList(styleMaps)
    }

    companion object {
        private const val serialVersionUID: Long = 1L

        @JvmField
        val CREATOR: Parcelable.Creator<KmlDocument?> = ParcelCreator(13)

        @JvmStatic
        fun stripLeadingHash(id: String?): String? {
            if (id != null && !id.isEmpty() && id.startsWith("#", false)) {
                return id.substring(1)
            }
            return id
        }
    }
}
