/*
 * Holds one map marker's position and an optional track endpoint. The two travel through a Parcel
 * in a fixed order: writeToParcel writes location then marker, and CREATOR reads them back the
 * same way.
 */
package map

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

/**
 * Class for storing information used to generate individual map markers.
 */
internal class TrackMarkerData() : Parcelable, Cloneable {
    /**
     * Object.clone gives a shallow copy, so the clone shares the same LatLng and TrackEndpoint
     * instances.
     */
    public override fun clone(): Any {
        return super.clone() as TrackMarkerData
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match createFromParcel. On reading, a null location fails the !!.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(location, flags)
        dest.writeParcelable(marker, flags)
    }

    /**
     * The no-argument constructor leaves this unset. Parcelling such an instance throws on reading
     * location.
     */
    lateinit var location: LatLng

    var marker: TrackEndpoint? = null

    constructor(location: LatLng, marker: TrackEndpoint?) : this() {
        this.location = location
        this.marker = marker
    }

    companion object {
        /**
         * Parcelable create method to make our class readable as a parcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrackMarkerData> {
            override fun createFromParcel(parcel: Parcel): TrackMarkerData = TrackMarkerData(
                parcel.readParcelable<LatLng>(LatLng::class.java.classLoader)!!,
                parcel.readParcelable<TrackEndpoint>(TrackEndpoint::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<TrackMarkerData?> = arrayOfNulls(size)
        }
    }
}
