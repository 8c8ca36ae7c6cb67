/*
 * Shows the torch state on a button and a mm:ss countdown bound from the layout. updateTorchState
 * reads the TorchUtils singleton and runs whenever its status LiveData changes. Both views are
 * bound in onCreate, set to null in onPause and bound again in onResume, so updates that arrive
 * while paused touch no view. On its first resume, each instance adds a permission toolbar action
 * and sets the shared initialized flag.
 */
package com.drarozo.android.fw.torch

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.purchase.ViewLongClickHandler
import com.drarozo.android.fw.ui.ToolbarFragmentActivity
import com.drarozo.fotoapp.R
import java.util.Locale
import permissions.PermissionHelper
import torch.TorchClickListener
import torch.TorchManager
import torch.TorchUtils
import torch.TorchViewModel

abstract class TorchActivity : ToolbarFragmentActivity() {
    /**
     * May be null between onPause and onResume; every use in updateTorchState checks for null
     * first.
     */
    var torchButton: ImageButton? = null
    var countdownView: TextView? = null

    val toolbarAction = PermissionHelper(TorchManager.requiredPermissions)
    private var toolbarActionAdded = false

    fun setupCountdownView() {
        // The cast throws if the layout has no R.id.textView_countdown TextView.
        countdownView = findViewById<View>(R.id.textView_countdown) as TextView
        countdownView!!.setOnClickListener(TorchClickListener(this, 0))
        countdownView!!.setOnLongClickListener(
            ViewLongClickHandler(
                this,
                3
            )
        )        
    }

    fun updateTorchState() {
        val b = TorchUtils.getInstance().backend.isTorchOn
        if (torchButton != null) {
            torchButton!!.setImageResource(if (b) R.drawable.ic_torch_on120 else R.drawable.ic_torch_off120)
        }
        if (countdownView != null) {
            val torchUtils: TorchManager = TorchUtils.getInstance()
            // Null whenever the backend reports the torch off, which hides the countdown.
            val remainingMs = if (torchUtils.backend.isTorchOn) torchUtils.remainingMs else null
            val b2 = b && remainingMs != null
            // 0 and 4 are View.VISIBLE and View.INVISIBLE; INVISIBLE keeps the view's layout
            // space.
            countdownView!!.visibility = if (b2) 0 else 4
            if (b2) {
                // Example: 125400 ms rounds to 125 s, giving secs 5, then 2 minutes, so "02:05".
                // Hours are dropped: 3725000 ms also shows "02:05".
                var seconds = Math.round(remainingMs!! / 1000.0)
                val secs = seconds.toInt() % 60
                seconds /= 60
                val mins = seconds.toInt() % 60
                seconds /= 60
                countdownView!!.text = String.format(Locale.getDefault(), "%02d:%02d", mins, secs)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        torchButton = findViewById<View>(R.id.imageButton_torch) as ImageButton
        torchButton!!.setOnClickListener(TorchClickListener(this, 1))
        setupCountdownView()
        // Make sure the torch view model exists for this activity
        ViewModelProvider(this).get(
            TorchViewModel::class.java
        )
        // The observer is bound to this activity's lifecycle, so it is removed on destroy and only
        // runs while started.
        TorchUtils.getInstance().status.observe(this) {
            updateTorchState()
        }
    }

    final override fun onPause() {
        super.onPause()
        torchButton = null
        countdownView = null
    }

    final override fun onResume() {
        super.onResume()
        // The flag lives on the activity instance, so the toolbar action is added once per
        // activity instance.
        if (!toolbarActionAdded) {
            toolbarActionAdded = true
            // Companion state, so it stays true for the whole process once any instance has
            // resumed.
            initialized = true
            toolbarAction.addToolbarAction(this, R.drawable.icon_torchOnButtonToolbar)
        }
        // Rebinds the views that onPause cleared, then refreshes them from the current torch
        // state.
        torchButton = findViewById<View>(R.id.imageButton_torch) as ImageButton
        torchButton!!.setOnClickListener(TorchClickListener(this, 1))
        setupCountdownView()
        updateTorchState()        
    }

    abstract fun onTorchReady(activity: Activity)

    companion object {
        var initialized = false
    }
}
