/*
 * Holds a named place (a platform Location plus optional notes and a Joda time zone) and moves it
 * between memory and four forms: Parcel, JSON, XML DOM and display text. Each format has a writer
 * and a reader that must agree on keys, and the readers fill the current instance in place rather
 * than build a new one. The id, label, ordering and display text all come from name, while equals
 * and hashCode also cover location, notes and timezone. Call validate before
 * getValidationErrorTexts, which reports only what the last validate found.
 */
package com.drarozo.android.fw.tracking.data

import android.content.Context
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.drarozo.android.fw.data.IUpdatable
import com.drarozo.android.fw.data.IValidate
import com.drarozo.android.fw.data.Identifyable
import com.drarozo.android.fw.data.IDataValue
import com.drarozo.android.fw.data.Persistable
import com.drarozo.android.fw.tracking.R
import com.drarozo.android.fw.ui.IDisplayable
import org.joda.time.DateTimeZone
import org.json.JSONObject
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import unnamed.Lyb
import unnamed.Nyb
import java.util.ArrayList
import java.util.UUID

class LocationInfo(var name: String = "", var location: Location = Location("init"), var notes: String? = null, var timezone: DateTimeZone? = null)
  : Parcelable, IDisplayable, IDataValue, Identifyable, Persistable, Comparable<LocationInfo>, IValidate, IUpdatable<LocationInfo> {

  /**
   * Random per instance; the parcel constructor, fromJson and update overwrite it, so a copy made
   * through them keeps the source's id.
   */
  private var uniqueId: UUID? = UUID.randomUUID()

  /**
   * Filled only by validate and cleared at its start, so it reflects just the last call.
   */
  private val validationErrors:ArrayList<ValidationError> = ArrayList()
  internal val LOCATION_XML_ELEMENT_NAME = "location"

  companion object {
    /**
     * Shared by all instances; changing it alters both the element name toXmlElement writes and
     * the name fromXmlNode accepts.
     */
    var xmlElementName = "LocationInfo"

    @JvmField
    val CREATOR: Parcelable.Creator<LocationInfo> = object : Parcelable.Creator<LocationInfo> {
      override fun createFromParcel(source: Parcel): LocationInfo = LocationInfo(source)
      override fun newArray(size: Int): Array<LocationInfo?> = arrayOfNulls(size)
    }
  }

  /**
   * Two infos with the same name share an id.
   */
  override val id: String
    get() = getLabel()

  override fun describeContents(): Int {
    return 0
  }

  override fun toJson():JSONObject {
    val obj = JSONObject()
    obj.put("id", uniqueId!!.toString())
    obj.put("name", name)
    // The location is nested as its own object whose keys must match fromJsonLocation; tz is
    // written only when a zone is set.
    obj.put("location", locationToJson(location))
    if(timezone != null)
      obj.put("tz", timezone!!.id)
    obj.put("notes", notes)

    return obj
  }

  override fun getValidationErrorTexts(context: Context): List<String>? {
    // Returns null, not an empty list, when the last validate found nothing.
    if (validationErrors.size == 0) {
      return null
    }

    val retList = ArrayList<String>()
    validationErrors.forEach {
      when (it) {
        ValidationError.ERROR_NAME -> retList.add(context.resources.getString(R.string.msg_locationinfo_name_error))
        ValidationError.ERROR_LOCATION -> retList.add(context.resources.getString(R.string.msg_locationinfo_location_error))
      }
    }

    return retList
  }

  fun getLabel(): String {
    return this.name
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other == null) {
      return false
    }
    if (javaClass != other.javaClass) {
      return false
    }
    // Field pairs go in the same order hashCode uses; uniqueId is in neither, so infos that differ
    // only in id compare equal.
    val equalsBuilder = Lyb()
    val that = other as LocationInfo
    equalsBuilder.a(name, that.name)
    equalsBuilder.a(location, that.location)
    equalsBuilder.a(notes, that.notes)
    equalsBuilder.a(timezone, that.timezone)
    return equalsBuilder.b()
  }

  /**
   * Derived from the name alone, e.g. "Home" gives "Home".hashCode() as a Double, so equal names
   * give equal values.
   */
  override val value: Double
    get() = this.getLabel().hashCode().toDouble()

  override fun hashCode(): Int {
    val hashBuilder = Nyb(17, 37)
    hashBuilder.a(name)
    hashBuilder.a(location)
    hashBuilder.a(notes)
    hashBuilder.a(timezone)
    return hashBuilder.a()
  }

  enum class ValidationError {
    ERROR_NAME, ERROR_LOCATION
  }

  /**
   * Reads must follow writeToParcel's order exactly: uniqueId, name, location, timezone, notes.
   * this() assigns a random id first, which the first read then replaces.
   */
  constructor(parcel: Parcel) : this() {
    uniqueId = parcel.readSerializable() as UUID
    // A null name falls back to "parcel" and a missing location to a Location with provider
    // "parcel".
    name = parcel.readString() ?: "parcel"
    location = parcel.readParcelable(LocationInfo::class.java.classLoader) ?: Location("parcel")
    timezone = parcel.readSerializable() as DateTimeZone?
    notes = parcel.readString()
  }

  /**
   * An empty name records ERROR_NAME and returns false; any other name returns true with an empty
   * error list.
   */
  override fun validate(): Boolean {
    validationErrors.clear()
    var isError = false
    if (name.length == 0) {
      isError = true
      validationErrors.add(ValidationError.ERROR_NAME)
    }

    return !isError
  }

  override fun toString(): String {
    return getLabel()
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeSerializable(uniqueId)
    parcel.writeString(name)
    parcel.writeParcelable(location, flags)
    parcel.writeSerializable(timezone)
    parcel.writeString(notes)
  }

  /**
   * Copies references, so this and info share the same Location object afterwards.
   */
  override fun update(info: LocationInfo) {
    uniqueId = info.uniqueId;
    name = info.name
    location = info.location
    notes = info.notes
    timezone = info.timezone
  }

  /**
   * Writes id and tz only when set, then notes and name, plus one location child element;
   * fromXmlNode reads this same shape back.
   */
  fun toXmlElement(document: Document): Element {
    val element = document.createElement(xmlElementName)

    if(uniqueId != null) {
      val id = document.createAttribute("id");
      id.value = uniqueId!!.toString()
      element.setAttributeNode(id)
    }

    if(timezone != null) {
      val tzAttribute = document.createAttribute("tz");
      tzAttribute.value = timezone!!.id
      element.setAttributeNode(tzAttribute)
    }

    val notesAttribute = document.createAttribute("notes");
    notesAttribute.value = notes
    element.setAttributeNode(notesAttribute)

    val nameAttribute = document.createAttribute("name")
    nameAttribute.value = name
    element.setAttributeNode(nameAttribute)

    element.appendChild(locationToXmlElement(document, location))

    return element
  }

  private fun locationToXmlElement(document: Document, location: Location): Element {
    val locElement = document.createElement(LOCATION_XML_ELEMENT_NAME)
    // A null provider is written as an empty string; numbers use toString, e.g. latitude 52.5
    // becomes "52.5", which locationFromXmlNode parses back.
    locElement.setAttribute("provider", location.provider ?: "")
    locElement.setAttribute("time", location.time.toString())
    locElement.setAttribute("lat", location.latitude.toString())
    locElement.setAttribute("lon", location.longitude.toString())
    locElement.setAttribute("alt", location.altitude.toString())
    locElement.setAttribute("bearing", location.bearing.toString())
    locElement.setAttribute("accuracy", location.accuracy.toString())
    locElement.setAttribute("speed", location.speed.toString())
    return locElement
  }

  override fun displayName(context: Context): CharSequence {
    return getLabel()
  }

  /**
   * Returns null for a null node or a different element name. Unknown attributes are ignored, and
   * absent ones keep the Location defaults. A value that is not a number makes valueOf throw
   * NumberFormatException to the caller.
   */
  fun locationFromXmlNode(node: Node?): Location? {
    if (node == null) return null;
    if (LOCATION_XML_ELEMENT_NAME != node.getNodeName()) return null

    val retLoc = Location("xml")

    if (node.hasAttributes()) {
      val trnAttrs = node.attributes
      val size = trnAttrs.length
      for (i in 0 until size) {
        val attrNode = trnAttrs.item(i)
        val attrName = attrNode.nodeName
        val attrValue = attrNode.nodeValue

        when (attrName) {
          "provider" -> retLoc.provider = attrValue
          "time" -> retLoc.time = java.lang.Long.valueOf(attrValue)!!
          "lat" -> retLoc.latitude = java.lang.Double.valueOf(attrValue)!!
          "lon" -> retLoc.longitude = java.lang.Double.valueOf(attrValue)!!
          "alt" -> retLoc.altitude = java.lang.Double.valueOf(attrValue)!!
          "bearing" -> retLoc.bearing = java.lang.Float.valueOf(attrValue)!!
          "accuracy" -> retLoc.accuracy = java.lang.Float.valueOf(attrValue)!!
          "speed" -> retLoc.speed = java.lang.Float.valueOf(attrValue)
        }
      }
    }

    return retLoc
  }

  /**
   * Returns false and changes nothing on a null node or a name mismatch; otherwise it updates
   * fields in place, and any absent attribute leaves its field as it was. DateTimeZone.forID
   * throws IllegalArgumentException for an unknown zone id.
   */
  fun fromXmlNode(infoNode: Node?):Boolean {
    if (infoNode == null)
      return false

    if (xmlElementName != infoNode.nodeName)
      return false

    if (infoNode.hasAttributes()) {
      val trnAttrs = infoNode.attributes
      val size = trnAttrs.length
      for (i in 0 until size) {
        val attrNode = trnAttrs.item(i)
        val attrName = attrNode.nodeName
        val attrValue = attrNode.nodeValue

        when (attrName) {
          "name" -> name = attrValue
          "id" -> {
          }
          "tz" -> timezone = DateTimeZone.forID(attrValue)
          "notes" -> notes = attrValue
        }
      }
    }

    val nodes = infoNode.childNodes
    val nodeCount = nodes.length
    // Non-element children such as whitespace text are skipped, and each location element replaces
    // location, so the last one wins.
    for (i in 0..nodeCount - 1) {
      val node = nodes.item(i)
      if (node.nodeType == Node.ELEMENT_NODE) {
        val elementName = node.nodeName
        if (LOCATION_XML_ELEMENT_NAME == elementName) {
          location = locationFromXmlNode(node) ?: Location("import")
        }
      }
    }

    return true
  }

  /**
   * Every key is required: getString, getLong and getDouble throw JSONException when one is
   * missing, and fromJson catches that and keeps the old location.
   */
  private fun fromJsonLocation(obj:JSONObject):Location {
    val retLoc = Location("json")
    retLoc.provider = obj.getString("provider")
    retLoc.time = obj.getLong("time")
    retLoc.latitude = obj.getDouble("lat")
    retLoc.longitude = obj.getDouble("lon")
    retLoc.altitude = obj.getDouble("alt")
    retLoc.speed = obj.getDouble("speed").toFloat()
    retLoc.bearing = obj.getDouble("bearing").toFloat()
    retLoc.accuracy = obj.getDouble("accuracy").toFloat()
    return retLoc
  }

  /**
   * Each field has its own try, so a missing or malformed key leaves just that field unchanged,
   * e.g. JSON without "tz" keeps the current timezone.
   */
  override fun fromJson(data:JSONObject)  {
    try {
      uniqueId = UUID.fromString( data.getString("id") )
    } catch( e:Exception) {
    }
    try {
      name = data.getString("name")
    } catch( e:Exception) {
    }
    try {
      timezone = DateTimeZone.forID(data.getString("tz"))
    } catch( e:Exception) {
    }
    try {
      location = fromJsonLocation(data.getJSONObject("location"))
    } catch( e:Exception) {
    }
    try {
      notes = data.getString("notes")
    } catch( e:Exception) {
    }
  }

  /**
   * Float fields are widened to doubles here and narrowed back with toFloat in fromJsonLocation.
   */
  private fun locationToJson(location:Location):JSONObject {
    val retVal = JSONObject()
    retVal.put("provider", location.provider)
    retVal.put("time", location.time)
    retVal.put("lat", location.latitude)
    retVal.put("lon", location.longitude)
    retVal.put("alt", location.altitude)
    retVal.put("speed", location.speed)
    retVal.put("bearing", location.bearing)
    retVal.put("accuracy", location.accuracy)
    return retVal
  }

  /**
   * Compares ids, which are names, ignoring case, so "Home" and "home" order as 0 even when other
   * fields differ.
   */
  override fun compareTo(other: LocationInfo): Int {
    if (other === this)
      return 0

    if (id != null && other.id != null)
      return id.compareTo(other.id, ignoreCase = true)

    return -1;
  }
}
