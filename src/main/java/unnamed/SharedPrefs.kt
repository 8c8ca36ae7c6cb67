package unnamed

/*
 * Names of the shared preference files that FotoAppBackupAgent backs up, one holder a file.
 * Files that the app's code names ("apprater") keep that name; the others are named after their
 * holder.
 */

object SharedPrefFotoApp {
    @JvmStatic fun getKeyName(): String = "SharedPrefFotoApp"
}

object SharedPrefFw {
    @JvmStatic fun getKeyName(): String = "SharedPrefFw"
}

object SharedPrefFwConfig {
    @JvmStatic fun getKeyName(): String = "SharedPrefFwConfig"
}

object SharedPrefFwRate {
    @JvmStatic fun getKeyName(): String = "apprater"
}

object SharedPrefFwNavDrawer {
    @JvmStatic fun getKeyName(): String = "SharedPrefFwNavDrawer"
}

object SharedPrefFwChangeLog {
    @JvmStatic fun getKeyName(): String = "SharedPrefFwChangeLog"
}

object SharedPrefFwActivitySlider {
    @JvmStatic fun getKeyName(): String = "SharedPrefFwActivitySlider"
}

object SharedPrefFwDeveloperIncentives {
    @JvmStatic fun getKeyName(): String = "SharedPrefFwDeveloperIncentives"
}

object SharedPrefFwDesignerTransport {
    @JvmStatic fun getKeyName(): String = "SharedPrefFwDesignerTransport"
}
