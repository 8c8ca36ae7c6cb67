/*
 * Checks for app updates through the Play Core AppUpdateManager on creation and on every resume,
 * and reports the update flow's result with a toast. The manager is created lazily on first use.
 * onCreate and onResume each build an InAppUpdateHandler, with codes 0 and 1. Each handler is
 * registered through SuccessForwarder, with codes 7 and 6, on a new appUpdateInfo request.
 */
package com.drarozo.android.fw.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.drarozo.fotoapp.R
import logging.Logger2
import app.ui.InAppUpdateHandler
import app.ui.UiUtils
import app.nearby.service.SuccessForwarder

abstract class InAppUpdateBaseActivity : BaseActivity() {

    @JvmField val appUpdateManager: Lazy<AppUpdateManager?> = lazy { AppUpdateManagerFactory.create(this) }

    companion object

    @Suppress("DEPRECATION")
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {

            // The request code matched here is the string resource id msg_inapp_update_title; any
            // other code goes to the superclass. A non-OK result shows an error toast and logs the
            // code when logging is enabled.
            R.string.msg_inapp_update_title -> {
                if (resultCode != Activity.RESULT_OK) {
                    UiUtils.showToast(this, R.string.msg_inapp_update_error)
                    if (Logger2.level() > 0)
                        Logger2.debug("In-app update result code = $resultCode", null)
                } else {
                    UiUtils.showToast(this, R.string.msg_inapp_update_success)
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        InAppUpdateHandler(this, 0)
                .also {
                    appUpdateManager.value?.appUpdateInfo?.addOnSuccessListener(SuccessForwarder(7, it))
                }
    }

    /**
     * Each resume issues a new request and adds a new listener to it.
     */
    final override fun onResume() {
        super.onResume()

        InAppUpdateHandler(this, 1)
                .also {
                    appUpdateManager.value?.appUpdateInfo?.addOnSuccessListener(SuccessForwarder(6, it))
                }
    }
}
