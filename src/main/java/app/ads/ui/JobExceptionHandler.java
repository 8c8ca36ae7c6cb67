/*
 * Coroutine exception handler in which kind chooses the message to log. It only logs, only when
 * Logger2.level() is above 0, and never rethrows. Kinds 0, 3 and 10 log a CancellationException
 * without the throwable and any other error with it. Kinds 5, 7 and 9 log at warn level, and the
 * rest at debug level.
 */
package app.ads.ui;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineExceptionHandler;

import java.util.concurrent.CancellationException;

import logging.Logger2;

public final class JobExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Fixed per instance, so every failure in a context that uses this handler gets the same
     * message.
     */
    public final int kind;

    public JobExceptionHandler(int kind) {
        // Registering under CoroutineExceptionHandler.Key lets coroutines find this element when
        // an uncaught exception reaches the context.
        super(CoroutineExceptionHandler.Key);
        this.kind = kind;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        switch (this.kind) {
            case 0: {
                // Kotlin coroutine cancellation exceptions are this JVM class, so a normal
                // cancellation lands here and is logged without a stack trace.
                if (throwable instanceof CancellationException) {
                    if (Logger2.level() > 0) {
                        Logger2.debug("Cancellation of AdSupportFragmentActivity task", null);
                        // Every break leads to the end of the switch, so no case falls through
                        // into the next.
                        break;
                    }
                } else if (Logger2.level() > 0) {
                    Logger2.debug("Error in AdSupportFragmentActivity", throwable);
                    break;
                }
                break;
            }
            case 1: {
                // No cancellation check here: a cancelled job of kind 1, 2, 4 to 9 or the default
                // is logged as an error with its throwable.
                if (Logger2.level() > 0) {
                    Logger2.debug("Error in advertisement plugin coroutine", throwable);
                    break;
                }
                break;
            }
            case 2: {
                if (Logger2.level() > 0) {
                    Logger2.debug("Error in bitmap download", throwable);
                    break;
                }
                break;
            }
            case 3: {
                if (throwable instanceof CancellationException) {
                    if (Logger2.level() > 0) {
                        Logger2.debug("Cancellation of compass task", null);
                        break;
                    }
                } else if (Logger2.level() > 0) {
                    Logger2.debug("Error in CompassManagerJob", throwable);
                    break;
                }
                break;
            }
            case 4: {
                if (Logger2.level() > 0) {
                    Logger2.debug("Error in test job execution", throwable);
                    break;
                }
                break;
            }
            case 5: {
                if (Logger2.level() > 0) {
                    Logger2.warn("Exception while loading in StartupCardsListViewModel", throwable);
                    break;
                }
                break;
            }
            case 6: {
                if (Logger2.level() > 0) {
                    Logger2.debug("Error in tracking database setup", throwable);
                    break;
                }
                break;
            }
            case 7: {
                if (Logger2.level() > 0) {
                    Logger2.warn("Exception in PhotoContentJob", throwable);
                    break;
                }
                break;
            }
            case 8: {
                if (Logger2.level() > 0) {
                    Logger2.debug("Exception in CardManagerJob", throwable);
                    break;
                }
                break;
            }
            case 9: {
                if (Logger2.level() > 0) {
                    Logger2.warn("Exception in setupJob", throwable);
                    break;
                }
                break;
            }
            case 10: {
                if (throwable instanceof CancellationException) {
                    if (Logger2.level() > 0) {
                        Logger2.debug("Cancellation of FragmentEphemeris task", null);
                        break;
                    }
                } else if (Logger2.level() > 0) {
                    Logger2.debug("Error in FragmentEphemeris", throwable);
                    break;
                }
                break;
            }
            default: {
                // Any kind above 10 or below 0 ends here, so a new job needs its own case before
                // this default to get a distinct message.
                if (Logger2.level() > 0) {
                    Logger2.debug("Error in widget action", throwable);
                    break;
                }
                break;
            }
        }
    }
}
