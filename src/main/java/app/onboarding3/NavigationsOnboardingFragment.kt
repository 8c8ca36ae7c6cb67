/*
 * An onboarding page that inflates the navigations layout and gives the animated base four feature
 * items, each pairing an image view id with a title view id.
 */
package app.onboarding3

import android.os.Bundle
import androidx.annotation.LayoutRes
import com.drarozo.fotoapp.R
import ub.FeatureItem

class NavigationsOnboardingFragment : AnimatedOnboardingFragment() {

    companion object {
        /**
         * Unlike the calculations page, args has no default, so a caller must pass null explicitly
         * to get a fragment without arguments.
         */
        fun newInstance(args: Bundle?): NavigationsOnboardingFragment {
            val fragment = NavigationsOnboardingFragment()
            if (args != null) {
                fragment.arguments = args
            }

            return fragment
        }
    }

    @LayoutRes override val layoutRes: Int = R.layout.fragment_onboarding_navigations

    override val featureItems: Array<FeatureItem> = arrayOf(
        FeatureItem(this, R.id.image_ephemeris, R.id.tvFeatureTitleEphemeris),
        FeatureItem(this, R.id.image_places, R.id.tvFeatureTitlePlaces),
        FeatureItem(this, R.id.image_map, R.id.tvFeatureTitleMap),
        FeatureItem(this, R.id.image_tracking, R.id.tvFeatureTitleTracking),
    )
}
