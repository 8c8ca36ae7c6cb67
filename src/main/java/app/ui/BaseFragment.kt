package app.ui

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment(), Dismissible, ExposureModel {

    var paused = false

    override fun dismiss() {
        paused = true
    }
}
