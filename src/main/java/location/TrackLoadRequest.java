package location;

import kotlin.jvm.functions.Function1;

/**
 * A request to recover the tracks left in RECORDING: its owner is marked as loading until the
 * recovered tracks are handed to the callback as a Track array.
 */
public final class TrackLoadRequest {
    public final Owner owner;
    public final Function1 callback;

    public TrackLoadRequest(Owner owner, Function1 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /** Whoever waits for the recovered tracks. */
    public static class Owner {
        public boolean loading;
    }
}
