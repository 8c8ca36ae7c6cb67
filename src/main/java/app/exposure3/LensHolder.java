/*
 * Reads and replaces a lens, passing a ResultType along with the change.
 */
package app.exposure3;

import app.camera.ResultType;

public interface LensHolder {
    Lens getLens();

    void setLens(Lens lens, ResultType resultType);
}
