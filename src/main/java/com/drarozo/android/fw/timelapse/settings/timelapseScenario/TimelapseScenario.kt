/*
 * Holds one timelapse recording setup (a name, frame rate, clip length, capture length, image size
 * and optional note) and moves it through Android parcels, JSON and XML DOM elements. The name is
 * the identity behind toString, id, ordering, equality and hashing, and all of these ignore case.
 * Each restore path (the Parcel constructor, fromJson and fromXmlNode) turns the stored frame-rate
 * number back into an Fps through FpsManager, and uses its default Fps when no match is found. A
 * scenario built from a string resource id has an empty name until resolveIds is called with a
 * Context, so until then validate fails and comparisons see an empty name.
 */
package com.drarozo.android.fw.timelapse.settings.timelapseScenario

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.drarozo.android.fw.data.IDataValue
import com.drarozo.android.fw.data.IUndefined
import com.drarozo.android.fw.data.IUpdatable
import com.drarozo.android.fw.data.IValidate
import com.drarozo.android.fw.data.Identifyable
import com.drarozo.android.fw.data.Persistable
import com.drarozo.android.fw.timelapse.settings.fps.Fps
import com.drarozo.android.fw.ui.IDisplayable
import org.json.JSONObject
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import unnamed.FpsManager
import unnamed.R
import java.util.ArrayList
import java.util.UUID

class TimelapseScenario : IDisplayable, IDataValue, Identifyable, Persistable, Comparable<TimelapseScenario>, IValidate,
    Parcelable, IUpdatable<TimelapseScenario>, IUndefined {
    enum class ValidationError {
        ERROR_NAME
    }

    /**
     * Random for each instance. Only toXmlElement writes it and only update copies it in, so
     * parcel, JSON and XML restores all keep a freshly generated id.
     */
    private var uniqueId = UUID.randomUUID()
    var name = ""
        private set
    /**
     * String resource id that resolveIds turns into name; it stays null for scenarios created from
     * a literal name.
     */
    private var nameId: Int? = null
    var frameRate: Fps = FpsManager.get().defaultFps()
        private set
    var clipDurationSec: Double = 10.0
        private set
    var captureDurationSec: Double = 60.0
        private set
    var imageSizeMb: Double = 1.0
        private set
    var note: String? = null
    /**
     * Becomes true only through markDefined, update or the Parcel constructor.
     */
    var isDefined = false
        private set

    // iUndefined
    override val isUndefined: Boolean
        get() = !isDefined

    /**
     * Filled by validate and read by getValidationErrorTexts, so the texts reflect only the most
     * recent validate call.
     */
    private val validationErrors = ArrayList<ValidationError>()

    companion object {
        // Serves both as the element name written by toXmlElement and as the tag that fromXmlNode
        // requires, so reassigning it changes both sides together.
        var TAG = "TimelapseScenario"

        // @JvmField exposes CREATOR as a static field, which is where the Android Parcelable
        // mechanism looks for it by name.
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimelapseScenario> {
            override fun createFromParcel(source: Parcel): TimelapseScenario {
                return TimelapseScenario(source)
            }

            override fun newArray(size: Int): Array<TimelapseScenario?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor() {
        isDefined = false
    }

    constructor(myName: String) {
        name = myName
        isDefined = false
    }

    /**
     * A null frameRate keeps the FpsManager default that the field initializer already set.
     */
    constructor(
        myName: String,
        frameRate: Fps?,
        clipDurationSec: Double,
        captureDurationSec: Double,
        imageSizeMb: Double,
        note: String?
    ) {
        name = myName
        if (frameRate != null) {
            this.frameRate = frameRate
        }
        this.clipDurationSec = clipDurationSec
        this.captureDurationSec = captureDurationSec
        this.imageSizeMb = imageSizeMb
        this.note = note
        this.markDefined()
    }

    /**
     * name stays empty here until resolveIds replaces it with the resource text.
     */
    constructor(
        myNameId: Int,
        frameRate: Fps,
        clipDurationSec: Double,
        captureDurationSec: Double,
        imageSizeMb: Double,
        note: String?
    ) {
        nameId = myNameId
        this.frameRate = frameRate
        this.clipDurationSec = clipDurationSec
        this.captureDurationSec = captureDurationSec
        this.imageSizeMb = imageSizeMb
        this.note = note
        this.markDefined()
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: name, note, frame rate, clip,
     * capture, image size, defined flag. The uniqueId is not in the parcel, so the restored object keeps its
     * freshly generated random id.
     */
    constructor(parcel: Parcel) {
        name = parcel.readString()
        note = parcel.readString()

        val myFrameRate = parcel.readDouble()
        this.frameRate = FpsManager.get().findByValue(myFrameRate) ?: FpsManager.get().defaultFps()

        this.clipDurationSec = parcel.readDouble()
        this.captureDurationSec = parcel.readDouble()
        this.imageSizeMb = parcel.readDouble()
        this.isDefined = parcel.readInt() != 0
    }

    /**
     * Does nothing when nameId is null. Otherwise it overwrites name on every call, including a
     * name set later by fromJson or fromXmlNode, because neither of them clears nameId.
     */
    fun resolveIds(context: Context) {
        nameId?.let {
            name = context.resources.getString(it)
        }
    }

    private fun markDefined() {
        isDefined = true

    }

    fun nameOrEmpty(): String {
        return name
    }

    override fun toString(): String {
        return nameOrEmpty()
    }

    override val id: String
        get() = nameOrEmpty()

    /**
     * The IDataValue value is the clip length, for example 10.0 for a scenario built with the
     * no-argument constructor.
     */
    override val value: Double
        get() = clipDurationSec

    /**
     * The write order must match the Parcel constructor's read order. frameRate goes out as
     * valueOf() and comes back through findByValue.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(note)
        dest.writeDouble(frameRate.valueOf())
        dest.writeDouble(clipDurationSec)
        dest.writeDouble(captureDurationSec)
        dest.writeDouble(imageSizeMb)
        dest.writeInt(if (isDefined) 1 else 0)
    }

    /**
     * Copies every field, including uniqueId and nameId, so this object becomes a replica of item.
     * validationErrors is left untouched.
     */
    override fun update(item: TimelapseScenario) {
        uniqueId = item.uniqueId
        name = item.name
        nameId = item.nameId
        frameRate = item.frameRate
        clipDurationSec = item.clipDurationSec
        captureDurationSec = item.captureDurationSec
        note = item.note
        imageSizeMb = item.imageSizeMb
        isDefined = item.isDefined
    }

    /**
     * Clears the errors first so that repeated calls don't pile up. Only an empty name fails, so
     * "" is rejected while a name of only spaces passes.
     */
    override fun validate(): Boolean {
        validationErrors.clear()
        var myIsError = false

        if (name.length == 0) {
            myIsError = true
            validationErrors.add(ValidationError.ERROR_NAME)
        }

        return !myIsError
    }

    /**
     * Returns null rather than an empty list when the last validate found nothing or when validate
     * was never called.
     */
    override fun getValidationErrorTexts(context: Context): MutableList<String>? {
        if (validationErrors.size == 0) {
            return null
        } else {
            val items = java.util.ArrayList<String>()
            for (validationError in validationErrors) {
                when (validationError) {
                    ValidationError.ERROR_NAME -> {
                        items.add(context.resources.getString(R.string.msg_timelapse_scenario_name))
                    }
                }
            }
            return items
        }
    }

    /**
     * Leaves out note when it is null, and never writes uniqueId, nameId or isDefined. fromJson
     * marks the result defined regardless.
     */
    override fun toJson(): JSONObject {
        val myInfoJSON = JSONObject()
        myInfoJSON.put("name", name)
        if (note != null) {
            myInfoJSON.put("note", note)
        }
        myInfoJSON.put("frameRate", frameRate.value)
        myInfoJSON.put("clipDurationSec", clipDurationSec)
        myInfoJSON.put("captureDurationSec", captureDurationSec)
        myInfoJSON.put("imageSizeMb", imageSizeMb)

        return myInfoJSON
    }

    /**
     * Each key is read in its own try, so a missing or wrong-typed key keeps the current value and
     * the remaining keys still load. The object is marked defined even when obj contains none of
     * the keys.
     */
    override fun fromJson(obj: JSONObject) {
        try {
            name = obj.getString("name")
        } catch (e: Exception) {
        }

        try {
            note = obj.getString("note")
        } catch (e: Exception) {
        }

        try {
            frameRate = FpsManager.get().findByValue(obj.getDouble("frameRate"))
                ?: FpsManager.get().defaultFps()
        } catch (e: Exception) {
        }

        try {
            clipDurationSec = obj.getDouble("clipDurationSec")
        } catch (e: Exception) {
        }

        try {
            captureDurationSec = obj.getDouble("captureDurationSec")
        } catch (e: Exception) {
        }

        try {
            imageSizeMb = obj.getDouble("imageSizeMb")
        } catch (e: Exception) {
        }

        markDefined()
    }

    fun toXmlElement(doc: Document): Element {
        val scenarioElementElement = doc.createElement(TAG)

        if (uniqueId != null) {
            val idAttrib = doc.createAttribute("id")
            idAttrib.value = uniqueId.toString()
            scenarioElementElement.setAttributeNode(idAttrib)
        }

        if (name != null) {
            val scenarioNameAttrib = doc.createAttribute("name")
            scenarioNameAttrib.value = name
            scenarioElementElement.setAttributeNode(scenarioNameAttrib)
        }

        if (note != null) {
            val scenarioNoteAttrib = doc.createAttribute("note")
            scenarioNoteAttrib.value = note
            scenarioElementElement.setAttributeNode(scenarioNoteAttrib)
        }

        if (frameRate != null) {
            val frameRateAttrib = doc.createAttribute("frameRate")
            frameRateAttrib.value = frameRate.value.toString()
            scenarioElementElement.setAttributeNode(frameRateAttrib)
        }

        val clipAttrib = doc.createAttribute("clipDurationSec")
        clipAttrib.value = clipDurationSec.toString()
        scenarioElementElement.setAttributeNode(clipAttrib)

        val captureAttrib = doc.createAttribute("captureDurationSec")
        captureAttrib.value = captureDurationSec.toString()
        scenarioElementElement.setAttributeNode(captureAttrib)

        val sizeAttrib = doc.createAttribute("imageSizeMb")
        sizeAttrib.value = imageSizeMb.toString()
        scenarioElementElement.setAttributeNode(sizeAttrib)

        return scenarioElementElement
    }

    /**
     * Orders by name ignoring case. Two scenarios with the same name compare as 0 whatever their
     * durations or frame rates, so a sorted set keeps only one of them.
     */
    override fun compareTo(other: TimelapseScenario): Int {
        if (other === this) {
            return 0
        }

        return this.id.compareTo(other.id, ignoreCase = true)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (this === other) {
            return true
        }

        if (other !is TimelapseScenario) {
            return false
        }

        // Equality therefore follows compareTo, which makes "Night" and "NIGHT" equal.
        return this.compareTo(other) == 0
    }

    override fun hashCode(): Int {
        // Folds each character after upper-casing and then lower-casing it, so names that differ
        // only in case get the same hash. For "ab" or "AB": 31*0+97=97, then 31*97+98=3105.
        return id.fold(0) { h, c -> 31 * h + Character.toLowerCase(Character.toUpperCase(c)).hashCode() }
    }

    override fun displayName(context: Context): CharSequence {
        return nameOrEmpty()
    }

    /**
     * Returns false and changes nothing for a null node or a node with a different tag name.
     */
    fun fromXmlNode(node: Node?): Boolean {
        node ?: return false

        if (TAG != node.nodeName) {
            return false
        }

        if (node.hasAttributes()) {
            val attributes = node.attributes

            var i = 0
            val len = attributes.length
            while (i < len) {
                val attribute = attributes.item(i)

                val attributeName = attribute.nodeName
                val attrValue = attribute.nodeValue

                when (attributeName) {
                    "name" -> name = attrValue
                    "frameRate" -> {
                        frameRate = FpsManager.get()
                            .findByValue(attrValue.toDouble()) ?: FpsManager.get().defaultFps()
                    }
                    "clipDurationSec" -> {
                        clipDurationSec = attrValue.toDouble()
                    }
                    "captureDurationSec" -> {
                        captureDurationSec = attrValue.toDouble()
                    }
                    "imageSizeMb" -> {
                        imageSizeMb = attrValue.toDouble()
                    }
                    "note" -> {
                        note = attrValue
                    }
                }
                i++
            }
        }

        // Marks the object defined even when the element had no attributes.
        markDefined()
        return true
    }
}
