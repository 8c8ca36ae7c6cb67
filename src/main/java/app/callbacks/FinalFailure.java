package app.callbacks;

import kotlin.jvm.internal.Intrinsics;

/* Left out of the build: datastore internals (its sealed read State; the served datastore keeps its own).
public final class FinalFailure extends State {
    public final Throwable exception;

    public FinalFailure(Throwable exception) {
        // exception must be non-null here. ErrorResult has no such check.
        Intrinsics.checkNotNullParameter(exception, "finalException");
        this.exception = exception;
    }
}
*/
