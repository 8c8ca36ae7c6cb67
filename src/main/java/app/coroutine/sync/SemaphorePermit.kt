/*
 * Supplies track row views by running a ResultProducer's blocking compute while holding one permit
 * of the given semaphore. The permit is released when compute returns or throws, and cancelling
 * the coroutine interrupts the blocking thread.
 */
package app.coroutine.sync

import app.callbacks.ResultProducer
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import settings.TaskSettings
import source.InputSource

class SemaphorePermit(
        val context: InputSource,
        @Suppress("unused") val dispatcher: TaskSettings,
        semaphore: Semaphore,
        @Suppress("unused") val limit: Int
) : TrackRowViewsProvider {
    val semaphore: Semaphore = semaphore

    // Runs the blocking work interruptibly while holding a permit of the semaphore.
    override suspend fun acquire(): TrackRowViews {
        return semaphore.withPermit {
            runInterruptible {
                // `this` is the SemaphorePermit itself, because neither withPermit nor
                // runInterruptible gives its block a receiver.
                ResultProducer(this, 8).compute()
            }
        }
    }
}
