/*
 * Returns at once if the lifecycle is already STARTED. Otherwise it suspends after adding an
 * observer, and removes that observer whether the wait resumes, fails or is cancelled.
 */
package app.util3

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.suspendCancellableCoroutine

public suspend fun Lifecycle.awaitStarted() {
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) return

    var observer: LifecycleStateObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            LifecycleStateObserver(continuation).also {
                observer = it
                addObserver(it)
            }
        }
    } finally {
        observer?.let(::removeObserver)
    }
}
