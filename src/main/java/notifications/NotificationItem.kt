package notifications

import android.os.Parcel
import android.os.Parcelable
import app.nearby.service.ParcelCreator
import status.NoteStatus

/**
 * One notification as stored in the notification table: its sequence number, texts, status, the
 * page it links to and its topic.
 */
data class NotificationItem(
    val seqNo: Int,
    val title: String?,
    val desc: String?,
    val status: NoteStatus,
    val url: String?,
    val topic: String?
) : Parcelable {
    /** A new notification as a push message delivers it. */
    constructor(seqNo: Int, title: String?, desc: String?, url: String?) : this(seqNo, title, desc, NoteStatus.NEW, url, null)

    /** Read back in the order writeToParcel writes (ParcelCreator type 28). */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString(), parcel.readString(),
        NoteStatus.valueOf(parcel.readString()!!), parcel.readString(), parcel.readString())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(seqNo)
        dest.writeString(title)
        dest.writeString(desc)
        dest.writeString(status.name)
        dest.writeString(url)
        dest.writeString(topic)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator<NotificationItem>(28)
    }
}
