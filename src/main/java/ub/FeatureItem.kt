package ub

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * One feature shown on an onboarding page: the ids of its icon and title views in the page's
 * layout, and the views themselves once the page's view exists.
 */
class FeatureItem(@JvmField val fragment: Fragment, @JvmField val iconId: Int, @JvmField val titleId: Int) {
    @JvmField var icon: ImageView? = null
    @JvmField var title: TextView? = null
}
