package app.exposure3;

import coroutines.ContinuationImplBase;
import coroutines.ContinuationBase;

/**
 * Continuation of the loader's suspending {@code awaitReady} call.
 */
public final class ExposureContinuation extends ContinuationImplBase {
	public Object result;
	public int label;
	public final ModeLoader loader;

	public ExposureContinuation(ModeLoader loader, ContinuationBase completion) {
		super(completion);
		this.loader = loader;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Sets the high bit of label before re-entering awaitReady with this continuation.
		this.label |= Integer.MIN_VALUE;
		return this.loader.awaitReady(this);
	}
}
