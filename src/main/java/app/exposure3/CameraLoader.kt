package app.exposure3

/**
 * Returns at once when no load job is set.
 */
class CameraLoader {
    // Waits for a running load of the camera list, if any, before handing it out
    suspend fun awaitReady(): CameraListBase {
        DefaultFilmSettings.INSTANCE.subscription?.join()
        return DefaultFilmSettings.INSTANCE
    }
}
