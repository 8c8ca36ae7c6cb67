/*
 * Adds no members; it only extends Observed under a new name.
 */
package app.duration;

import app.camera.Observed;

public interface ScenarioCallback extends Observed {
}
