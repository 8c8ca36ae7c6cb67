package app.exposure3

/**
 * Returns at once when no load job is set.
 */
class ModeLoader {
    // Waits for a running load of the definitions, if any, before handing them out
    suspend fun awaitReady(): SelveRoStore {
        DefaultPrintDefinition.INSTANCE.subscription?.join()
        return DefaultPrintDefinition.INSTANCE
    }
}
