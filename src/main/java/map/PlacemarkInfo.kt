package map

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import app.cluster2.ItemList
import app.document.DocumentModel
import app.kml2.PlaceInfo

/**
 * Class for storing information used to generate individual map markers.
 */
class PlacemarkInfo(
    val placemark: PlaceInfo,
    @Suppress("unused") val icon: Bitmap?
) : Parcelable, Cloneable {
    /**
     * Object.clone copies fields shallowly, so the clone shares placemark and icon.
     */
    public override fun clone(): Any {
        return super.clone() as PlacemarkInfo
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the placemark is written. The icon is not parcelled and is loaded again on read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(placemark, flags)
    }

    /**
     * The thumbnail comes from DocumentModel.EMPTY for the given placemark.
     */
    private constructor(placemark: PlaceInfo) : this(placemark, DocumentModel.EMPTY.loadThumbnail(placemark))

    /**
     * Instantiate a PlacemarkInfo object from Parcelable
     *
     * @param parcel parcel holding the placemark; the icon is loaded again for it
     */
    constructor(parcel: Parcel) : this(readPlace(parcel))

    companion object {
        /**
         * Parcelable create method to make our class readable as a parcel. Reads in order.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlacemarkInfo> {
            override fun createFromParcel(parcel: Parcel): PlacemarkInfo = PlacemarkInfo(parcel)

            override fun newArray(size: Int): Array<PlacemarkInfo?> = arrayOfNulls(size)
        }

        private fun readPlace(parcel: Parcel): PlaceInfo {
            // ItemList's class loader resolves the parcelled class. A null read gives a default
            // PlaceInfo instead of null.
            return parcel.readParcelable(ItemList::class.java.classLoader) ?: PlaceInfo()
        }
    }
}
