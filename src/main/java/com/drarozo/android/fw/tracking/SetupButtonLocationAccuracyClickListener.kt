/*
 * Shows a got-it dialog about location accuracy when a view is clicked, and opens the location
 * settings screen once the user confirms. The singleton keeps no state of its own, and the confirm
 * callback starts the screen with the context it is given.
 */
package com.drarozo.android.fw.tracking

import android.content.Context
import android.view.View

import unnamed.GotItDialog
import unnamed.GotItShowMode
import unnamed.IntentFactory
import unnamed.R
import unnamed.ScreenRegistry

object SetupButtonLocationAccuracyClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        GotItDialog.show(view.context, GotItDialog.locationAccuracyKey(),
            R.string.msg_gotit_tracking_location_accuracy_title,
            R.string.msg_gotit_tracking_location_accuracy_desc,
            R.array.icon_locationProviderButton,
            GotItShowMode.DEFAULT, object : GotItDialog.Callback {

                override fun onConfirmed(context: Context) {

                    // Builds the intent through IntentFactory for whatever screen the registry
                    // names as the location settings screen.
                    context.startActivity(
                        IntentFactory.createIntent(
                            context,
                            ScreenRegistry.instance().locationSettingsScreen()
                        )
                    )
                }
            })

    }
}
