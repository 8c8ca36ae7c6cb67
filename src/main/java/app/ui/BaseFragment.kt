/*
 * Fragment base whose dismiss() only sets the public paused flag.
 */
package app.ui

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment(), Dismissible, ExposureModel {

    @JvmField var paused = false

    override fun dismiss() {
        paused = true
    }
}
