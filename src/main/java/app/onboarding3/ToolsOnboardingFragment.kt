/*
 * An onboarding page that inflates the tools layout and gives the animated base four feature
 * items, each pairing an image view id with a title view id.
 */
package app.onboarding3

import android.os.Bundle
import androidx.annotation.LayoutRes
import com.drarozo.fotoapp.R
import ub.FeatureItem

class ToolsOnboardingFragment : AnimatedOnboardingFragment() {

    companion object {
        /**
         * Here args is non-null and is always attached, unlike on the other two pages, which skip
         * a null bundle.
         */
        fun newInstance(args: Bundle): ToolsOnboardingFragment {
            val fragment = ToolsOnboardingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @LayoutRes override val layoutRes: Int = R.layout.fragment_onboarding_tools

    override val featureItems: Array<FeatureItem> = arrayOf(
        FeatureItem(this, R.id.image_torch, R.id.tvFeatureTitleTorch),
        FeatureItem(this, R.id.image_compass, R.id.tvFeatureTitleCompass),
        FeatureItem(this, R.id.image_zenrazo, R.id.tvFeatureTitleZenrazo),
        FeatureItem(this, R.id.image_timelapse, R.id.tvFeatureTitleTimelapse),
    )
}
