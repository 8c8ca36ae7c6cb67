/*
 * Groups, for one date, time and location, one CelestialData per CelestialBody in two parallel
 * arrays, plus a twilight result per twilight number. Bodies are indexed by ordinal, and clone
 * copies every body entry.
 */
package app.ephemeris

import android.location.Location
import java.time.ZonedDateTime

class CelestialDataSet(
        var dateTime: ZonedDateTime,
        var location: Location
) : Cloneable {

    @JvmField var label: String? = null
    @JvmField val bodyData: Array<CelestialData>             // The results for each celestial body
    @JvmField val bodyDataAlt: Array<CelestialData>
    @JvmField val twilightResults: Array<CelestialResult?>   // The twilight results

    fun getBodyResult(cel: CelestialBody): CelestialResult? {
        return bodyData[cel.ordinal].results
    }

    // twilight is the 1-based number of the twilight type
    fun getTwilightResult(twilight: Int): CelestialResult? {
        // For example twilight 1 reads slot 0 and twilight 6 reads slot 5; 0 or anything above 6
        // throws ArrayIndexOutOfBoundsException.
        return twilightResults[twilight - 1]
    }

    init {
        bodyData = Array(CelestialBody.values().size) { _ -> CelestialData() }
        bodyDataAlt = Array(CelestialBody.values().size) { _ -> CelestialData() }
        // one slot per twilight type
        twilightResults = arrayOfNulls(6)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        val k = CelestialDataSet(dateTime, location)
        k.label = label
        k.dateTime = dateTime
        k.location = Location(location)
        for (i in bodyData.indices) {
            k.bodyData[i] = bodyData[i].clone()
        }
        for (i in bodyDataAlt.indices) {
            k.bodyDataAlt[i] = bodyDataAlt[i].clone()
        }
        twilightResults.copyInto(k.twilightResults)
        return k
    }

}
