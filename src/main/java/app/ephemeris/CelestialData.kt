/*
 * Holds one body's computed result and its rise, set and transit azimuths in radians. It gives
 * these records value equality, matching hashing and a shallow clone, so whole sets of them can be
 * copied.
 */
package app.ephemeris

class CelestialData : Cloneable {

    @JvmField var results: CelestialResult? = null
    @JvmField var riseAzimuthRad: Double = 0.toDouble()
    @JvmField var setAzimuthRad: Double = 0.toDouble()
    @JvmField var transitAzimuthRad: Double = 0.toDouble()

    /**
     * Shallow copy through Object.clone: the three doubles are copied, but results still points to
     * the same CelestialResult.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): CelestialData {
        return super.clone() as CelestialData
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CelestialData) return false

        if (results != other.results) return false
        // Unlike ==, Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
        if (java.lang.Double.compare(riseAzimuthRad, other.riseAzimuthRad) != 0) return false
        if (java.lang.Double.compare(setAzimuthRad, other.setAzimuthRad) != 0) return false
        return java.lang.Double.compare(transitAzimuthRad, other.transitAzimuthRad) == 0

    }

    override fun hashCode(): Int {
        var result = if (results != null) results!!.hashCode() else 0
        var temp: Long
        // doubleToLongBits agrees with the equality above, and each 64-bit pattern is folded to an
        // Int by xoring its high and low halves.
        temp = java.lang.Double.doubleToLongBits(riseAzimuthRad)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        temp = java.lang.Double.doubleToLongBits(setAzimuthRad)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        temp = java.lang.Double.doubleToLongBits(transitAzimuthRad)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        return result
    }

    override fun toString(): String {
        return "CelestialData(results=$results, riseAzimuthRad=$riseAzimuthRad, setAzimuthRad=$setAzimuthRad, transitAzimuthRad=$transitAzimuthRad)"
    }
}
