package app.work

import androidx.work.CoroutineWorker

class SettingsWorkerCoroutine(
    private val scenario: WorkScenario,
    private val worker: CoroutineWorker) {

    /**
     * The throw runs before set, so every call throws IllegalStateException.
     */
    suspend operator fun invoke() {
        // the worker supplies no foreground info, so nothing is ever delivered to the future
        scenario.future.set(throw IllegalStateException("Not implemented"))
    }
}
