package com.drarozo.android.fw.tracking

import android.content.Context
import android.view.View

import com.drarozo.android.fw.ui.ToolbarFragmentActivity

import unnamed.IntentFactory
import unnamed.ScreenRegistry

class TrackingSettingsButtonClickListener(private val context: Context) : View.OnClickListener {

    override fun onClick(view: View) {

        val intent = IntentFactory.createIntent(
            context,
            ScreenRegistry.instance().trackingSettingsScreen()
        )
        // Must run before startActivity; changes to the intent afterwards would not reach the
        // started screen.
        ToolbarFragmentActivity.prepareIntent(intent)
        context.startActivity(intent)
    }

}
