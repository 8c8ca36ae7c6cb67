/*
 * Runs the worker's doWork and completes its future with the result, or with any thrown Throwable
 * instead.
 */
package app.work

import androidx.work.CoroutineWorker

class WorkerResultCoroutine(
    private val worker: CoroutineWorker) {

    suspend operator fun invoke() {
        try {
            val toDelay = worker.doWork()
            worker.future.set(toDelay)
        } catch (t: Throwable) {
            worker.future.setException(t)
        }
    }

}
