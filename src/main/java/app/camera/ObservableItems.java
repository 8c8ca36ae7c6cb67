package app.camera;

/**
 * Marker for item collections that observers can register with.
 */
public interface ObservableItems extends Observed {
}
