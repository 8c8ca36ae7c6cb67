/*
 * Marker interface extending Observed, with no members of its own.
 */
package app.exposure3;

import app.camera.Observed;

public interface EvValue extends Observed {}
