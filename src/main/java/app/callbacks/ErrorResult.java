package app.callbacks;

/* Left out of the build: datastore internals (its sealed read State; the served datastore keeps its own).
public final class ErrorResult extends State {
    public final Throwable exception;

    public ErrorResult(Throwable exception) {
        // Unlike FinalFailure, this constructor has no null check, so exception may be null.
        this.exception = exception;
    }
}
*/
