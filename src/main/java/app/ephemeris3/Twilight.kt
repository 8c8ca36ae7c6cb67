package app.ephemeris3

import app.ephemeris.CelestialBody
import app.ephemeris.CelestialDataSet
import app.ephemeris.CelestialResult

/**
 * The twilight bands the alarm screen offers, each with the twilight kind (1 to 6, see
 * support.TwilightAngles) that app.astro.SunCalc computes for its boundary and CelestialDataSet stores.
 */
enum class Twilight(@JvmField val type: Int) {
    /** -4 degrees: where the blue hour ends and the golden hour begins in the morning. */
    BLUE(6),

    /** +6 degrees: the end of the golden hour. */
    GOLDEN(5),

    /** -6 degrees. */
    CIVIL(3),

    /** -12 degrees. */
    NAUTICAL(2),

    /** -18 degrees. */
    ASTRO(1)
}

/** The result of the boundary of [twilight]: rise time in the morning, set time in the evening. */
fun CelestialDataSet.twilight(twilight: Twilight): CelestialResult? = getTwilightResult(twilight.type)

/** The rise and set result of [body]. */
fun CelestialDataSet.body(body: CelestialBody): CelestialResult? = getBodyResult(body)
