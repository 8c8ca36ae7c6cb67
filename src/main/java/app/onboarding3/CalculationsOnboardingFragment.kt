/*
 * An onboarding page that inflates the calculations layout and gives the animated base five
 * feature items, each pairing an image view id with a title view id.
 */
package app.onboarding3

import android.os.Bundle
import androidx.annotation.LayoutRes
import com.drarozo.fotoapp.R
import ub.FeatureItem

class CalculationsOnboardingFragment : AnimatedOnboardingFragment() {

    companion object {
        /**
         * Arguments are attached only when non-null; without them onCreate reads nothing and the
         * resource fields keep their defaults.
         */
        fun newInstance(args: Bundle? = null): CalculationsOnboardingFragment {
            val fragment = CalculationsOnboardingFragment()
            if (args != null) {
                fragment.arguments = args
            }

            return fragment
        }
    }

    @LayoutRes override val layoutRes: Int = R.layout.fragment_onboarding_calculations

    override val featureItems: Array<FeatureItem> = arrayOf(
        FeatureItem(this, R.id.image_fov, R.id.tvFeatureTitleFov),
        FeatureItem(this, R.id.image_flash, R.id.tvFeatureTitleFlash),
        FeatureItem(this, R.id.image_dof, R.id.tvFeatureTitleDof),
        FeatureItem(this, R.id.image_filter, R.id.tvFeatureTitleFilter),
        FeatureItem(this, R.id.image_exposure, R.id.tvFeatureTitleExposure),
    )
}
