package app.multi

import androidx.fragment.app.FragmentActivity
import app.core3.AppEnvironment

/**
 * What the "got it" dialog of a locked feature hands to its purchase button: the activity that
 * shows it and the app environment that starts the purchase.
 */
class GotItState(@JvmField val kind: Int, @JvmField val flags: Int) {
    @JvmField
    var activity: FragmentActivity? = null

    lateinit var appEnvironment: AppEnvironment
}
