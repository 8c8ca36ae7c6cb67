package app.duration

/**
 * A screen that hosts duration fragments (a parent fragment or the activity). The fragments
 * read and write the shared timelapse settings only while they have a host.
 */
interface DurationHost
