package app.kml2

import android.os.Parcel
import android.os.Parcelable
import app.nearby.service.ParcelCreator
import java.io.Serializable

class KmlDocument : Serializable, Parcelable {
    var name: String? = null
    var description: String? = null
    val folders: ArrayList<KmlFolder?> = ArrayList<KmlFolder?>()
    val placemarks: ArrayList<Placemark?> = ArrayList<Placemark?>()
    val styles: ArrayList<Style?> = ArrayList<Style?>()

    /**
     * Both lookups keep insertion order.
     */
    val stylesById: MutableMap<String?, Style?> = java.util.LinkedHashMap<String?, Style?>()
    val styleMapsByKey: MutableMap<String?, KmlStyleMap?> = java.util.LinkedHashMap<String?, KmlStyleMap?>()


    constructor() {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are read in the same order writeToParcel writes them.
     */
    constructor(`in`: Parcel) {
        name = `in`.readString()
        description = `in`.readString()
        `in`.readList(folders, KmlDocument::class.java.classLoader)
        `in`.readList(styles, KmlDocument::class.java.classLoader)

        // Rebuild the id lookup from the styles read back from the parcel.
        for (style in styles) {
            // A null entry in styles throws here.
            val id = style!!.id
            // Styles without an id stay in styles but are not in stylesById. With duplicate ids,
            // the later style replaces the earlier one.
            if (id != null) {
                stylesById.put(id, style)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(description)
        dest.writeList(folders)
        dest.writeList(styles)
    }

    companion object {
        private const val serialVersionUID: Long = 1L

        @JvmField
        val CREATOR: Creator<KmlDocument?> = ParcelCreator(13)

        /**
         * Removes one leading hash: "#red" gives "red", "##a" gives "#a". Null, empty and
         * unprefixed ids come back unchanged.
         */
        fun stripLeadingHash(id: String?): String? {
            if (id != null && !id.isEmpty() && id.startsWith("#", false)) {
                return id.substring(1)
            }
            return id
        }
    }
}
