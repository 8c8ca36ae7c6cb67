package com.drarozo.android.fw.startup

import android.os.Bundle
import app.startup.StartupActions

abstract class DefaultStartupActivity : StartupActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        runStartupCheck()
        StartupActions.INSTANCE.reload()
        // Closes at once after the check and reload, since it shows nothing itself.
        finish()
    }
}
