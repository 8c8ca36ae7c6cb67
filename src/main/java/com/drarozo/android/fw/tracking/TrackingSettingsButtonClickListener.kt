package com.drarozo.android.fw.tracking

import android.content.Context
import android.view.View

import com.drarozo.android.fw.ui.ToolbarFragmentActivity

import android.content.Intent
import com.drarozo.fotoapp.preferences.FotoAppTrackingPreferencesActivity

class TrackingSettingsButtonClickListener(private val context: Context) : View.OnClickListener {

    override fun onClick(view: View) {

        val intent = Intent(
            context,
            FotoAppTrackingPreferencesActivity::class.java
        )
        // ToolbarFragmentActivity.prepareIntent(intent): no such member; the screen reads no extras,
        // so the intent is started as is.
        context.startActivity(intent)
    }

}
