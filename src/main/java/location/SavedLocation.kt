/*
 * Holds a named place with a position, optional notes and an optional time zone, and converts it
 * to and from a Parcel and a JSON object. The Parcel constructor and writeToParcel must keep the
 * same field order. toJson and fromJson share key names, and locationFromJson rebuilds the nested
 * location object. Equality and hashing cover name, location, notes and zone, while ordering,
 * getId, getValue and display text use only the name.
 */
package location

import android.content.Context
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.drarozo.fotoapp.R
import app.camera.ErrorSource
import app.camera.Identifiable
import app.camera.JsonItem
import app.camera.Replaceable
import app.camera.ValueProvider
import app.ui.DisplayableItem
import java.time.ZoneId
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject
import app.nearby.service.ParcelCreator
import builder.EqualsBuilder
import builder.HashCodeBuilder

class SavedLocation() : Parcelable, ValueProvider, Comparable<Any>, ErrorSource, Replaceable,
    Identifiable, DisplayableItem, JsonItem {
    enum class ErrorType {
        NAME,
        LOCATION
    }

    /**
     * A fresh random id per instance; it is overwritten when loaded from a Parcel or JSON or by
     * replace, and it takes no part in equals or hashCode.
     */
    private var uuid = UUID.randomUUID()
    var name: String = ""
    var location: Location = Location("init")
    var notes: String? = null
    var zone: ZoneId? = null
    /**
     * Not parceled, written to JSON, copied by replace or compared by equals; only
     * getErrorMessages reads it.
     */
    val warnings = ArrayList<ErrorType>()

    constructor(name: String, location: Location, notes: String?, zone: ZoneId?) : this() {
        this.name = name
        this.location = location
        this.notes = notes
        this.zone = zone
    }

    /**
     * Reads uuid, name, location, zone and notes in the order writeToParcel writes them; a null
     * name or location becomes a placeholder labelled parcel.
     */
    constructor(`in`: Parcel) : this() {
        uuid = `in`.readSerializable() as UUID
        name = `in`.readString() ?: "parcel"
        location = `in`.readParcelable(SavedLocation::class.java.classLoader) ?: Location("parcel")
        zone = `in`.readSerializable() as ZoneId?
        notes = `in`.readString()
    }

    /**
     * Copies every persisted field including uuid, so this object takes over the replacement's
     * identity; a non-SavedLocation argument throws ClassCastException.
     */
    override fun replace(replacement: Any) {
        replacement as SavedLocation
        uuid = replacement.uuid
        name = replacement.name
        location = replacement.location
        notes = replacement.notes
        zone = replacement.zone
    }

    /**
     * Orders by name ignoring case, so Home and home compare as 0 even though equals treats them
     * as different.
     */
    override fun compareTo(other: Any): Int {
        other as SavedLocation
        return when {
            other === this -> 0
            else -> name.compareTo(other.name, true)
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null) return false

        // Requires the exact class, so a subclass instance is never equal to a SavedLocation.
        if (SavedLocation::class.java != other.javaClass) return false

        other as SavedLocation
        return EqualsBuilder().apply {
            append(name, other.name)
            append(location, other.location)
            append(notes, other.notes)
            append(zone, other.zone)
        }.isEquals
    }

    override fun getErrorMessages(context: FragmentActivity): ArrayList<String>? {
        // Returns null rather than an empty list when there are no warnings; a warning listed
        // twice yields its message twice.
        if (warnings.size == 0) {
            return null
        }
        val list = ArrayList<String>()
        for (errorType in warnings) {
            when (errorType) {
                ErrorType.NAME -> list.add(context.resources.getString(R.string.msg_locationinfo_name_error))
                ErrorType.LOCATION -> list.add(context.resources.getString(R.string.msg_locationinfo_location_error))
            }
        }
        return list
    }

    override fun getId(): String {
        return name
    }

    override fun getValue(): Double {
        // The name's hash as a number, for example a name of a gives 97.0; different names can
        // give the same value.
        return name.hashCode().toDouble()
    }

    /**
     * Outputs JSON in the following format
     * {
     * id: <uuid>,
     * name: <saved_location_name>,
     * location: { ... android Location fields ... },
     * tz: <timezone_name> (only when set),
     * notes: <user_notes>
     * }
     * @return JSONObject representing this object
     */
    override fun toJson(): JSONObject {
        val json = JSONObject()

        json.put("id", uuid.toString())
        json.put("name", this.name)
        val location = JSONObject()
        val loc = this.location
        location.put("provider", loc.provider)
        location.put("time", loc.time)
        location.put("lat", loc.latitude)
        location.put("lon", loc.longitude)
        location.put("alt", loc.altitude)
        // Float fields are widened to double here and narrowed back in locationFromJson.
        location.put("speed", loc.speed.toDouble())
        location.put("bearing", loc.bearing.toDouble())
        location.put("accuracy", loc.accuracy.toDouble())
        json.put("location", location)
        zone?.let {
            json.put("tz", it.id)
        }
        // With a null notes value JSONObject.put removes the key, so notes is then absent from the
        // output.
        json.put("notes", this.notes)
        return json
    }

    override fun hashCode(): Int {
        return HashCodeBuilder().apply {
            append(name)
            append(location)
            append(notes)
            append(zone)
        }.total
    }

    /*
     * Loads the fields from JSON; missing or invalid fields are skipped
     */
    override fun fromJson(obj: JSONObject) {
        // Each field is read on its own; a missing or unparsable value leaves the current one in
        // place, so JSON without notes keeps existing notes instead of clearing them.
        try {
            uuid = UUID.fromString(obj.getString("id"))
        } catch (_: Exception) {
        }
        try {
            name = obj.getString("name")
        } catch (_: Exception) {
        }
        try {
            zone = ZoneId.of(obj.getString("tz"))
        } catch (_: Exception) {
        }
        try {
            // The location is replaced only if all eight nested keys parse, since locationFromJson
            // throws on the first missing one.
            location = locationFromJson(obj.getJSONObject("location"))
        } catch (_: Exception) {
        }
        try {
            notes = obj.getString("notes")
        } catch (_: Exception) {
        }
    }

    override fun getDisplayName(context: Context): CharSequence {
        return name
    }

    override fun toString(): String {
        return name
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(uuid)
        dest.writeString(name)
        dest.writeParcelable(location, flags)
        dest.writeSerializable(zone)
        dest.writeString(notes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedLocation> = ParcelCreator(7)
        @Throws(JSONException::class)
        fun locationFromJson(json: JSONObject): Location {
            // The provider given here is overwritten from the JSON just below.
            val location = Location("json")
            location.provider = json.getString("provider")
            location.time = json.getLong("time")
            location.latitude = json.getDouble("lat")
            location.longitude = json.getDouble("lon")
            location.altitude = json.getDouble("alt")
            location.speed = json.getDouble("speed").toFloat()
            location.bearing = json.getDouble("bearing").toFloat()
            location.accuracy = json.getDouble("accuracy").toFloat()
            return location
        }
    }
}
