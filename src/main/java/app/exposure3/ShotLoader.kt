package app.exposure3

/**
 * Returns at once when no load job is set.
 */
class ShotLoader {
    // Waits for a running load of the shot list, if any, before handing it out
    suspend fun awaitReady(): FilterStore {
        DefaultFilterStore.DEFAULT.loader?.join()
        return DefaultFilterStore.DEFAULT
    }
}
