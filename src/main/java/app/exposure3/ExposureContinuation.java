/*
 * Continuation object for the suspending awaitReady call on a ModeLoader: it stores the resumed
 * result and re-enters awaitReady with itself, keeping its label between resumptions.
 */
package app.exposure3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Continuation of the loader's suspending {@code awaitReady} call.
 */
public final class ExposureContinuation extends ContinuationImpl {
	public Object result;
	public int label;
	public final ModeLoader loader;

	public ExposureContinuation(ModeLoader loader, Continuation completion) {
		super(completion);
		this.loader = loader;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// The sign bit of label is set before re-entry, and lower bits are kept.
		this.label |= Integer.MIN_VALUE;
		return this.loader.awaitReady(this);
	}
}
