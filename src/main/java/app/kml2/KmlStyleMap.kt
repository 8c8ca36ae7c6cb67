/*
 * Holds a style map's text and its list of TextHolder pairs, carried through Android parcels with
 * the text first and the pairs second.
 */
package app.kml2

import android.os.Parcel
import android.os.Parcelable
import app.nearby.service.ParcelCreator

class KmlStyleMap : Parcelable {
    var text: String? = null
        set(text: String?) {
            // Trims characters at or below a space from both ends, so "  a b\n" becomes "a b"; the
            // parcel constructor also passes through this setter.
            field = text?.trim { it <= ' ' }
        }
    @JvmField val pairs = ArrayList<TextHolder>()


    constructor() {
    }

    constructor(parcel: Parcel) {
        text = parcel.readString()
        parcel.readList(pairs, KmlDocument::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeList(pairs)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KmlStyleMap?> = ParcelCreator(17)
    }
}
