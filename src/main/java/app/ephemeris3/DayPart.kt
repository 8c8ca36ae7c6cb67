package app.ephemeris3

/** The part of the day a twilight alarm is for. */
enum class DayPart {
    MORNING,
    EVENING
}
