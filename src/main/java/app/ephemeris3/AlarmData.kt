package app.ephemeris3

import java.time.ZoneId
import java.time.ZonedDateTime

/** A calendar entry for one twilight band: its title, start and end, description, place and zone. */
class AlarmData(
    @JvmField val title: String,
    @JvmField val start: ZonedDateTime?,
    @JvmField val end: ZonedDateTime?,
    @JvmField val description: String,
    @JvmField val location: String?,
    @JvmField val zone: ZoneId
)
