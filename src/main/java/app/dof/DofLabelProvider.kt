/*
 * A function object that reads one value from the fragment's DofController each time it is
 * invoked, so the value always reflects the current model. Index 0 gives the stop nearest to the
 * sensor, 1 gives that stop's display name, 2 gives the camera's full name, 3 gives the camera,
 * and any other index gives the lens.
 */
package app.dof

import android.content.Context
import app.dof2.DofController

class DofLabelProvider(
  val owner: DepthOfFieldSettingsFragment,
  val index: Int
) : () -> Any? {

  override fun invoke(): Any? = when (index) {
    0 -> (owner.dofData as DofController).dofEngine.findNearestStop((owner.dofData as DofController).sensor)
    1 -> label
    2 -> label
    3 -> (owner.dofData as DofController).camera
    else -> (owner.dofData as DofController).lens
  }

  private val label: CharSequence
    get() = when (index) {
      1 -> (owner.dofData as DofController).dofEngine.findNearestStop((owner.dofData as DofController).sensor).getDisplayName(owner.requireContext())
      else -> {
        val camera = (owner.dofData as DofController).camera
        owner.context as Context
        camera.fullName
      }
    }
}
