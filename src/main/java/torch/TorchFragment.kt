/*
 * Abstract base fragment for the torch screen. It inflates the torch layout, wires the torch
 * button and countdown text to click handlers, and redraws both from the shared TorchManager
 * returned by TorchUtils.getInstance(). Redraws happen on view creation, on each resume, and on
 * every change of the manager's status LiveData while the view lifecycle is active. View
 * references are bound in onCreateView and onResume and cleared in onDestroyView, so updateUi must
 * tolerate them being null. Permission requests go through a PermissionHelper built from
 * TorchManager.requiredPermissions and are guarded by a flag shared by all instances.
 */
package torch

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.Observer
import app.core3.AnalyticsManager
import androidx.lifecycle.ViewModelProvider
import permissions.PermissionHelper
import app.purchase.ViewLongClickHandler
import app.ui.BaseFragment
import com.drarozo.fotoapp.R
import java.util.Locale
import kotlin.math.roundToLong

abstract class TorchFragment : BaseFragment() {

    var torchButton: ImageButton? = null
    var countdownView: TextView? = null

    val permissionHelper = PermissionHelper(TorchManager.requiredPermissions)

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsManager.getTracker()
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_torch, container, false)

        // setup ui
        torchButton = v.findViewById<View>(R.id.imageButton_torch) as ImageButton
        torchButton!!.setOnClickListener(TorchFragmentClickListener(this, 0))
        bindCountdownView(v)
        updateUi()

        // create the view model and observe torch state changes
        val viewModel = ViewModelProvider(this).get(TorchViewModel::class.java)
        // Every status change redraws the button and countdown. Observation is tied to this
        // fragment's view lifecycle.
        TorchUtils.getInstance().status.observe(viewLifecycleOwner, Observer<Any?> { status ->
            updateUi()
        })


        return v
    }

    /**
     * Marks the fragment paused, then requests torch permissions at most once. It returns without
     * asking when the fragment is not resumed or when any instance has already asked, because
     * permissionRequested lives in the companion object.
     */
    final override fun dismiss() {
        paused = true
        if (!isResumed || permissionRequested) {
            return
        }

        // The flag is set before the request so that a repeated call cannot start a second
        // request.
        permissionRequested = true
        permissionHelper.requestFromFragment(
            this, R.string.msg_permissions_torch, R.drawable.icon_torchOnButtonToolbar, false)
    }

    /**
     * Clearing the references lets updateUi skip the views once they are gone, for example when a
     * status change arrives.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        torchButton = null
        countdownView = null
    }

    /**
     * Listeners are rebound and the UI redrawn on every resume; view!! throws if the fragment has
     * no view at this point.
     */
    final override fun onResume() {
        super.onResume()

        // setup button
        torchButton = view!!.findViewById<View>(R.id.imageButton_torch) as ImageButton
        torchButton!!.setOnClickListener(TorchFragmentClickListener(this, 0))
        bindCountdownView(view!!)
        updateUi()
    }

    fun bindCountdownView(v: View) {
        countdownView = v.findViewById<View>(R.id.textView_countdown) as TextView
        countdownView!!.setOnClickListener(
            TorchFragmentClickListener(this, 1)
        )
        // A long click on the countdown goes to ViewLongClickHandler with code 4, while a plain
        // click uses TorchFragmentClickListener action 1.
        countdownView!!.setOnLongClickListener(ViewLongClickHandler(this, 4))
    }

    abstract fun onHostAttached(activity: Activity?)

    fun updateUi() {
        val torchUtils = TorchUtils.getInstance()
        val torchOn = torchUtils.backend.isTorchOn
        if (torchButton != null) {
            torchButton!!.setImageResource(if (torchOn) R.drawable.ic_torch_on120 else R.drawable.ic_torch_off120)

        }
        if (countdownView != null) {
            // countDown stays null while the torch is off, and a null value hides the countdown
            // view.
            val countDown = if (torchUtils.backend.isTorchOn) torchUtils.remainingMs else null
            val visible = torchOn && countDown != null
            countdownView!!.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            if (visible) {
                // For example, 125400 ms becomes 125.4 s and rounds to 125, giving 5 seconds and 2
                // minutes, shown as "02:05". The minutes are taken modulo 60, so 3725000 ms also
                // shows "02:05".
                var countDownInSec = (countDown!!.toDouble() / 1000).roundToLong()
                val seconds = countDownInSec.toInt() % 60
                countDownInSec /= 60L
                val minutes = countDownInSec.toInt() % 60
                countDownInSec /= 60L
                countdownView!!.text = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
            }

        }
    }

    companion object {
        var permissionRequested = false
    }
}
