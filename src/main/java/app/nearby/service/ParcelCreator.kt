/*
 * Provides one Parcelable.Creator for many types, and the constructor value _i picks the branch in
 * both newArray and createFromParcel. Some branches hand the parcel to the type's own constructor.
 * The others build an empty instance and fill its fields with a fixed sequence of reads. Each
 * sequence has to match the order in which the data was written, or every later read gets shifted
 * data. Any _i outside 0 to 28 falls through to the CachePostDetails branch in both methods.
 */
package app.nearby.service

import android.graphics.Bitmap
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.drarozo.android.fw.help.blog.BlogRepository.PostDetails
import app.startup.ActionGridState
import photo.CardSet
import photo.PhotoLocation
import photo.IndexedLocation
import media.MediaItem
import app.selvotix.SelvoTix
import app.purchase.PurchaseItem
import app.reward.RewardItem
import app.state.SavedState
import app.timelapse.TimelapseScenario
import app.shutter.LogSource
import app.shutter.TrackLog
import app.track.Bounds
import app.track.Coordinates
import app.track.Note
import app.track.Track
import app.track.TrackStatus
import app.track.Waypoint
import app.kml2.KmlDocument
import app.kml2.KmlFolder
import app.kml2.KmlStyleMap
import app.kml2.PlaceInfo
import app.kml2.SearchTerm
import app.cluster2.ItemList
import map.MarkerClusterData
import map.PlacemarkInfo
import map.TrackEndpoint
import map.TrackMarkerData
import app.document.DocumentModel
import notifications.NotificationItem
import location.SavedLocation
import billing.BillingManagerImpl
import billing.ProductSku
import com.google.android.gms.maps.model.LatLng
import com.drarozo.fotoapp.startup.BlogArticleCardCache.CachePostDetails
import java.io.File
import java.util.ArrayList
import java.util.Date

// _i selects which Parcelable type this creator reads and allocates
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T> (val _i : Int) : Parcelable.Creator<T> {
    /**
     * Returns an array of the type that _i selects, with size slots that all start null. It uses
     * the same _i-to-type mapping as createFromParcel, so a branch added to one method needs the
     * same index in the other.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (_i) {
            0 -> arrayOfNulls<AuthorisationInfo>(size)
            1 -> arrayOfNulls<PurchaseItem>(size)
            2 -> arrayOfNulls<RewardItem>(size)
            3 -> arrayOfNulls<SavedState>(size)
            4 -> arrayOfNulls<ActionGridState>(size)
            5 -> arrayOfNulls<TimelapseScenario>(size)
            6 -> arrayOfNulls<TrackLog>(size)
            7 -> arrayOfNulls<SavedLocation>(size)
            8 -> arrayOfNulls<Note>(size)
            9 -> arrayOfNulls<Bounds>(size)
            10 -> arrayOfNulls<Coordinates>(size)
            11 -> arrayOfNulls<Track>(size)
            12 -> arrayOfNulls<Waypoint>(size)
            13 -> arrayOfNulls<KmlDocument>(size)
            14 -> arrayOfNulls<KmlFolder>(size)
            15 -> arrayOfNulls<PlaceInfo>(size)
            16 -> arrayOfNulls<SearchTerm>(size)
            17 -> arrayOfNulls<KmlStyleMap>(size)
            18 -> arrayOfNulls<ItemList>(size)
            19 -> arrayOfNulls<MediaItem>(size)
            20 -> arrayOfNulls<IndexedLocation>(size)
            21 -> arrayOfNulls<CardSet>(size)
            22 -> arrayOfNulls<PhotoLocation>(size)
            23 -> arrayOfNulls<MarkerClusterData>(size)
            24 -> arrayOfNulls<PlacemarkInfo>(size)
            25 -> arrayOfNulls<TrackMarkerData>(size)
            26 -> arrayOfNulls<TrackEndpoint>(size)
            27 -> arrayOfNulls<DocumentModel>(size)
            28 -> arrayOfNulls<NotificationItem>(size)
            else -> arrayOfNulls<CachePostDetails>(size)
        } as Array<T?>
    }
    /**
     * Reads one object from the parcel's current position, and each read moves that position
     * forward. The result is cast to T without a check, so a mismatched _i fails only where the
     * caller uses the value.
     */
    override fun createFromParcel(parcel: Parcel): T {
        return when (_i) {
            // Reads two strings in order and passes them, possibly null, straight to the
            // constructor.
            0 -> { val m = AuthorisationInfo(parcel.readString(), parcel.readString())
                m}
            1 -> { val m = PurchaseItem()
                // Expects four string slots in order: SKU id, title, price and currency code. A
                // null id throws at the !!, and the as cast throws if findSku gives null or a
                // non-ProductSku.
                val a = arrayOfNulls<String>(4)
                parcel.readStringArray(a)
                m.sku = BillingManagerImpl.instance.findSku(a[0]!!) as ProductSku
                m.title = a[1]
                m.price = a[2]
                m.priceCurrencyCode = a[3]
                m }

            2 -> { val m = RewardItem()
                // Expects two slots: the SKU id and the points as decimal text. A null or
                // non-numeric points value throws at the !! or at toInt.
                val a = arrayOfNulls<String>(2)
                parcel.readStringArray(a)
                m.sku = BillingManagerImpl.instance.findSku(a[0]!!) as ProductSku
                m.points = a[1]!!.toInt()
                m }

            3 -> { SavedState(parcel) }

            4 -> { val m = ActionGridState()
                m.version = parcel.readInt()
                m.orientation = parcel.readInt()
                m.rows = parcel.readInt()
                m.columns = parcel.readInt()
                m.actionCount = parcel.readInt()
                // actionCount is read before the arrays and sizes both of them, so it must precede
                // them in the parcel. cellPositions holds two ints per action: for example, 3
                // actions give an IntArray of 6.
                m.actionNames = Array(m.actionCount) { _: Int -> "" }
                parcel.readStringArray(m.actionNames)
                m.cellPositions = IntArray(m.actionCount*2)
                parcel.readIntArray(m.cellPositions)
                m }

            5 -> { TimelapseScenario(parcel) }

            6 -> { val m = TrackLog()
                m.source = LogSource.LOGGER
                m.source = parcel.readSerializable() as LogSource
                m.file = parcel.readSerializable() as File
                m.latLngs = ArrayList()
                // readList appends into the list it is given, so both lists are created empty just
                // before they are filled.
                parcel.readList(m.latLngs!!, LatLng::class.java.classLoader)
                m.annotations = ArrayList()
                parcel.readList(m.annotations!!, TrackLog::class.java.classLoader)
                // The flag is stored as an int: 1 gives true and any other value gives false.
                m.fileNotFound = parcel.readInt() == 1
                m.fileName = parcel.readString()
                m }

            7 -> { SavedLocation(parcel) }

            // Coordinates and the media handle get defaults first, so the object still holds
            // values if the optional reads below return null.
            8 -> { val m = Note()
                m.coordinates = Coordinates()
                // undefinedHandle stays in place when no SelvoTix was written.
                val handle = Note.UNDEFINED_MEDIA_HANDLE
                m.selvoTix = handle
                // id, trackId and created are boxed values that must be present, because a null
                // from readValue throws at the !!.
                m.id = (parcel.readValue(Long::class.java.classLoader) as Long?)!!
                m.trackId = (parcel.readValue(Long::class.java.classLoader) as Long?)!!
                m.created = (parcel.readValue(Date::class.java.classLoader) as Date?)!!
                // A missing Coordinates parcelable is replaced with a fresh Coordinates, so
                // coordinates is never null once this branch returns.
                val tempCoords = parcel.readParcelable<Coordinates>(Coordinates::class.java.classLoader)
                if (tempCoords != null) {
                    m.coordinates = tempCoords
                } else {
                    m.coordinates = Coordinates()
                }
                m.mime = parcel.readString()
                m.note = parcel.readString()
                val tempHandle = parcel.readParcelable<SelvoTix>(SelvoTix::class.java.classLoader)
                m.selvoTix = tempHandle ?: handle
                m }

            9 -> { val m = Bounds()
                // The four edges are read in the order north, east, south, west, and each one must
                // be present.
                m.latitudeNorth = (parcel.readValue(Double::class.java.classLoader) as Double?)!!
                m.longitudeEast = (parcel.readValue(Double::class.java.classLoader) as Double?)!!
                m.latitudeSouth = (parcel.readValue(Float::class.java.classLoader) as Double?)!!
                m.longitudeWest = (parcel.readValue(Float::class.java.classLoader) as Double?)!!
                m }

            10 -> { val m = Coordinates()
                m.latitude = (parcel.readValue(Double::class.java.classLoader) as Double?)!!
                m.longitude = (parcel.readValue(Double::class.java.classLoader) as Double?)!!
                // Unlike latitude and longitude, accuracy may be null and is kept as null.
                m.accuracy = parcel.readValue(Float::class.java.classLoader) as Float?
                m }

            11 -> { val m = Track()
                // created and status are set to defaults and then overwritten by required reads.
                // updated is not read from the parcel, so it holds the time of unparcelling.
                m.created = Date()
                m.updated = Date()
                m.status = TrackStatus.NEW
                m.id = (parcel.readValue(Long::class.java.classLoader) as Long?)!!
                m.created = (parcel.readValue(Date::class.java.classLoader) as Date?)!!
                m.name = parcel.readString()
                m.filename = parcel.readString()
                m.status = (parcel.readSerializable() as TrackStatus?)!!
                // bounds, waypointCount, totalLength, note and trackImage may all come back null.
                m.bounds = parcel.readValue(Bounds::class.java.classLoader) as Bounds?
                m.waypointCount = parcel.readValue(Long::class.java.classLoader) as Long?
                m.totalLength = parcel.readValue(Double::class.java.classLoader) as Double?
                m.note = parcel.readString()
                m.trackImage = parcel.readValue(Bitmap::class.java.classLoader) as Bitmap?
                m }

            12 -> { val m = Waypoint()
                m.id = (parcel.readValue(Long::class.java.classLoader) as Long?)!!
                m.trackId = (parcel.readValue(Long::class.java.classLoader) as Long?)!!
                // time is cast to a non-null Date, so a null stored value throws here.
                m.time = parcel.readValue(Date::class.java.classLoader) as Date
                val tempCoords = parcel.readParcelable<Coordinates>(Coordinates::class.java.classLoader)
                if (tempCoords != null) {
                    m.coordinates = tempCoords
                } else {
                    m.coordinates = Coordinates()
                }
                // The reads below follow the stored order: note, elevation, speed, bearing,
                // description, provider, link and then four accuracy values. Only the nullable
                // fields tolerate a missing value.
                m.note = parcel.readString()
                m.elevation = parcel.readValue(Double::class.java.classLoader) as Double?
                m.speed = parcel.readValue(Double::class.java.classLoader) as Double?
                m.bearing = parcel.readValue(Double::class.java.classLoader) as Double?
                m.description = parcel.readString()
                m.provider = parcel.readString()
                m.linkUrl = parcel.readString()
                m.accuracy = parcel.readValue(Long::class.java.classLoader) as Double?
                m.verticalAccuracy =  parcel.readValue(Long::class.java.classLoader) as Double?
                m.speedAccuracy = parcel.readValue(Long::class.java.classLoader) as Double?
                m.bearingAccuracy = parcel.readValue(Long::class.java.classLoader) as Double?
                m }

            13 -> { KmlDocument(parcel) }

            14 -> { KmlFolder(parcel) }

            // name, city and region fall back to empty strings when null, while id, keyword and
            // location stay nullable.
            15 -> { val m = PlaceInfo()
                m.id = parcel.readString()
                m.keyword = parcel.readParcelable<SearchTerm>(KmlDocument::class.java.classLoader)
                m.name = parcel.readString() ?: ""
                m.city = parcel.readString() ?: ""
                m.region = parcel.readString() ?: ""
                m.location = parcel.readParcelable<Location>(KmlDocument::class.java.classLoader)
                m }

            16 -> { val m = SearchTerm()
                // Three strings are read in order: trimmedValue, label, hint.
                m.trimmedValue = parcel.readString()
                m.label = parcel.readString()
                m.hint = parcel.readString()
                m }

            17 -> { KmlStyleMap(parcel) }

            18 -> { ItemList(parcel) }

            19 -> { MediaItem(parcel) }

            20 -> { IndexedLocation(parcel) }

            21 -> { val m = CardSet()
                // items is not stored in the parcel and always starts as an empty list. Only the
                // three ints are restored.
                m.items = ArrayList()
                m.first = parcel.readInt()
                m.second = parcel.readInt()
                m.third = parcel.readInt()
                m }

            // The constructor consumes its own part of the parcel first, and the remaining fields
            // follow it in this order.
            22 -> { val m = PhotoLocation(parcel)
                m.categoryId = parcel.readInt()
                m.statusCode = parcel.readInt()
                m.priority = parcel.readInt()
                val l = parcel.readLong()
                // A stored 0 means there is no timestamp, so 0 gives null and any other value L
                // gives Date(L).
                m.timestamp = if (l == 0L) null else Date(l)
                m.latLng = parcel.readParcelable<LatLng>(LatLng::class.java.classLoader)
                m.accuracy = parcel.readDouble()
                m }

            23 -> { MarkerClusterData(parcel) }

            24 -> { PlacemarkInfo(parcel) }

            25 -> { val m = TrackMarkerData()
                // location must be present or the !! throws, while marker may be null.
                m.location = parcel.readParcelable<LatLng>(ItemList::class.java.classLoader)!!
                m.marker = parcel.readParcelable<TrackEndpoint>(ItemList::class.java.classLoader)
                m }

            // The enum is restored by ordinal: the int indexes values(), so 0 gives the first
            // constant. Reordering the constants changes what stored parcels decode to, and an
            // out-of-range int throws ArrayIndexOutOfBoundsException.
            26 -> { TrackEndpoint.values()[parcel.readInt()] }

            27 -> { val m = DocumentModel()
                // folderMode is always false after unparcelling, whatever it was when written.
                m.folderMode = false
                m.document = parcel.readParcelable<KmlDocument>(DocumentModel::class.java.classLoader)
                // The folder index is read even when document is null, which keeps the parcel
                // position aligned. When a document exists, folders[i] must be in range and must
                // be a KmlFolder, or the lookup or the cast throws.
                val i:Int = parcel.readInt()
                m.document?.let { doc -> m.currentItem = doc.folders[i] as KmlFolder }
                m }

            28 -> { NotificationItem(parcel) }

            else -> { CachePostDetails(parcel.readParcelable<PostDetails>(CachePostDetails::class.java.classLoader)!!,
                    parcel.readInt())}
        } as T
    }
}
