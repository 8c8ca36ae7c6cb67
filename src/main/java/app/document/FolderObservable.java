/*
 * Marker type that ObservableFilter tests for.
 */
package app.document;

import app.camera.Observed;

public interface FolderObservable extends Observed {
}
