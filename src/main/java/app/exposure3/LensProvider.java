/*
 * LensHolder that observers can watch; it adds no members of its own.
 */
package app.exposure3;

import app.camera.Observed;

public interface LensProvider extends LensHolder, Observed {
}
