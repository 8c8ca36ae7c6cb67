/*
 * Enables Android key-value backup of the app's preference files. On creation it builds one
 * SharedPreferencesBackupHelper that covers the default preferences file and each file name
 * returned by the getKeyName calls. It registers that helper under one key, and the backup
 * framework then saves and restores those files through it.
 */
package com.drarozo.fotoapp.backup

import android.app.backup.BackupAgentHelper
import android.app.backup.SharedPreferencesBackupHelper
import unnamed.SharedPrefFotoApp
import unnamed.SharedPrefFw
import unnamed.SharedPrefFwActivitySlider
import unnamed.SharedPrefFwChangeLog
import unnamed.SharedPrefFwConfig
import unnamed.SharedPrefFwDesignerTransport
import unnamed.SharedPrefFwDeveloperIncentives
import unnamed.SharedPrefFwNavDrawer
import unnamed.SharedPrefFwRate

class FotoAppBackupAgent : BackupAgentHelper() {

    override fun onCreate() {
        // "${packageName}_preferences" is the file that PreferenceManager's default shared
        // preferences use.
        val helper = SharedPreferencesBackupHelper(this,
                "${packageName}_preferences",
                SharedPrefFotoApp.getKeyName(),
                SharedPrefFwConfig.getKeyName(),
                SharedPrefFw.getKeyName(),
                SharedPrefFwRate.getKeyName(),
                SharedPrefFwNavDrawer.getKeyName(),
                SharedPrefFwChangeLog.getKeyName(),
                SharedPrefFwActivitySlider.getKeyName(),
                SharedPrefFwDeveloperIncentives.getKeyName(),
                SharedPrefFwDesignerTransport.getKeyName())

        // BackupAgentHelper prefixes stored entries with this key and routes restore data by it.
        addHelper(sharedPreferencesKey, helper)
    }
    companion object {
        @JvmField
        var sharedPreferencesKey = "sharedPreferences"
    }
}
