/*
 * Gathers the six interfaces DofController implements into the single type it exposes.
 */
package app.dof2;

import app.camera.Adjustable;
import app.camera.Measurable;
import app.camera.Observed;
import app.exposure3.LensHolder;
import app.exposure3.LensProvider;
import app.exposure3.LensSource;

public interface DofHost extends LensHolder, Observed, LensSource, LensProvider, Measurable, Adjustable {
}
