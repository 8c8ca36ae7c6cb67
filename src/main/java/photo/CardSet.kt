package photo

import android.os.Parcel
import android.os.Parcelable
import app.nearby.service.ParcelCreator

/**
 * Three card indexes kept across a parcel (ParcelCreator type 21); items is not parcelled and
 * starts empty after reading.
 */
class CardSet : Parcelable {
    var items: ArrayList<Any?> = ArrayList()
    var first: Int = 0
    var second: Int = 0
    var third: Int = 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(first)
        dest.writeInt(second)
        dest.writeInt(third)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator<CardSet>(21)
    }
}
