package navigation

import androidx.appcompat.app.AppCompatActivity

/**
 * Keeps the toolbar's back (up) button in step with the activity's fragment back stack.
 */
object BackButtonUtil {

    /**
     * Shows the up button while the back stack holds an entry and hides it when it is empty. The
     * id names the registering screen.
     */
    @JvmStatic
    fun addOnBackStackChangedListener(activity: AppCompatActivity, id: Int) {
        val manager = activity.supportFragmentManager
        manager.addOnBackStackChangedListener {
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(manager.backStackEntryCount > 0)
        }
    }
}
