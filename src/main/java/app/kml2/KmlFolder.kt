/*
 * Holds a named list of placemarks that can be written to an Android parcel and rebuilt from one,
 * with the name first and the list second.
 */
package app.kml2

import android.os.Parcel
import android.os.Parcelable
import app.nearby.service.ParcelCreator

class KmlFolder : Parcelable {
    @JvmField var name: String
    @JvmField val mPlacemarks = ArrayList<PlaceInfo?>()

    constructor(name: String) {
        this.name = name
    }

    override fun toString(): String {
        return name
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeList(mPlacemarks)
    }

    /**
     * A null name read from the parcel becomes an empty string, because name is non-null.
     */
    constructor(`in`: Parcel) : this(`in`.readString() ?: "") {
        `in`.readList(mPlacemarks, KmlDocument::class.java.classLoader)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KmlFolder?> = ParcelCreator(14)
    }
}
