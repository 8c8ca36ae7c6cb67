/*
 * Pairs an optional map position with an optional name, with value equality on both fields. It is
 * Parcelable, so lists of results can travel in bundles and intents. The Location constructor
 * converts a platform location to a LatLng.
 */
package app.ephemeris3

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

class SearchResult(
        @JvmField val position: LatLng?,
        @JvmField val name: String?
) : Parcelable, Cloneable {

    /**
     * Only latitude and longitude are kept; altitude, accuracy and time are dropped.
     */
    constructor(location: Location, name: String?) : this(LatLng(location.latitude, location.longitude), name)

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone() as SearchResult
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is SearchResult)
            return false

        // LatLng compares by value, and two results with null position and null name are equal.
        if (position != other.position)
            return false

        if (name != other.name)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = position?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String
     = (name ?: "NULL") + ": " + (position?.toString() ?: "NULL")


    /**
     * Write order must match createFromParcel: position first, then name.
     */
    override fun writeToParcel(outp: Parcel, flags: Int) {
        outp.writeParcelable(position, flags)
        outp.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResult> = object : Parcelable.Creator<SearchResult> {
            override fun createFromParcel(inp: Parcel): SearchResult =
                SearchResult(inp.readParcelable<LatLng>(LatLng::class.java.classLoader), inp.readString())

            override fun newArray(size: Int): Array<SearchResult?> = arrayOfNulls(size)
        }
    }

}
