package uierrors

import kotlinx.coroutines.CoroutineExceptionHandler
import logging.Logger2
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Catches what a screen's update coroutines throw, so a failed update never crashes the screen:
 * cancellations are logged at debug level, every other throwable as an error of the owner.
 */
class UiUpdateExceptionHandler(private val owner: Any) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (Logger2.level() > 0) {
            if (exception is CancellationException) {
                Logger2.debug("Cancellation of ${owner.javaClass.simpleName} update", null)
            } else {
                Logger2.error("Error in ${owner.javaClass.simpleName} update", exception)
            }
        }
    }
}
