/*
 * Describes a photo by its file name, capture location and MIME type, and carries it between
 * Android components as a Parcelable. The handle is rebuilt from the file name by TrackConverters
 * on every read. The companion keeps the recognized extension and MIME tables, where each
 * extension maps to its MIME type, and answers extension checks against them.
 */
package com.drarozo.android.fw.tracking.photo

import android.content.Context
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.drarozo.android.fw.media.IFileAnnotation
import app.selvotix.SelvoTix
import app.track.db.TrackConverters

class ReferencePhoto
    : Parcelable, IFileAnnotation
{
    private var filename: String

    override var location: Location
        private set

    val mime: String?

    val handle: SelvoTix
        get() = TrackConverters.toSelvoTix(filename)

    constructor(filename: String, location: Location, mimeType: String = DEFAULT_MIME_TYPE) {
        this.filename = filename
        this.location = location
        this.mime = mimeType
    }

    // Reads fields in the same order writeToParcel writes them (filename, location, mime); a null
    // filename or location makes the !! throw.
    constructor(`in`: Parcel) {
        filename = `in`.readString()!!
        location = `in`.readParcelable<Location>(ReferencePhoto::class.java.classLoader)!!
        mime = `in`.readString()
    }

    // The context is ignored; the stored name is returned as is.
    override fun getFilename(context: Context): String? {
        return filename
    }

    companion object {
        fun hasPhotoExtension(filename: String?): Boolean {
            if ( filename == null ) {
                return false
            }
            // The match is a case-insensitive substring test: "Photo.JPG" lowercases to
            // "photo.jpg", which contains ".jpg", so the result is true.
            for ( ext in getPhotoFilenameExtensions() ) {
                if ( filename.lowercase().contains( ext ) ) {
                    return true
                }
            }
            return false
        }

        fun getPhotoMimeTypes(): Collection<String> {
            return photoMime.values
        }

        fun getPhotoFilenameExtensions(): Collection<String> {
            return photoFilenameExtension.values
        }

        private var DEFAULT_EXTENSION = ".jpg"
        private var DEFAULT_MIME_TYPE = "image/jpeg"
        private val photoFilenameExtension: HashMap<Int, String> = hashMapOf( 1 to DEFAULT_EXTENSION )
        private val photoMime: HashMap<String, String> = hashMapOf( DEFAULT_EXTENSION to DEFAULT_MIME_TYPE )

        @JvmField val CREATOR = object : Parcelable.Creator<ReferencePhoto> {
            override fun createFromParcel(parcel: Parcel): ReferencePhoto {
                return ReferencePhoto(parcel)
            }

            override fun newArray(size: Int): Array<ReferencePhoto?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filename)
        // This write order must stay in step with the Parcel constructor.
        dest.writeParcelable(location, 0)
        dest.writeString(mime)
    }

    override fun describeContents(): Int {
        return 0
    }
}
