package appsetup

import app.timezone.TimezoneDbApi
import app.timezone.TimezoneProvider
import app.timezone2.GoogleTimezoneProvider
import config.AdProvider

/** The providers the app ships with; the configs (ads, time zones) choose among them by name. */
object DefaultSettings {
    /** Ad providers known to AdConfigContext. */
    @JvmStatic
    fun getDefaultLanguages(): List<AdProvider> = listOf(AdProvider("SMAATO"))

    /** Time-zone providers known to TimezoneConfig, in the order of the TZ_PROVIDERS default. */
    @JvmStatic
    fun getAnalyticsPlugins(): Array<TimezoneProvider> = arrayOf(GoogleTimezoneProvider(), TimezoneDbApi())
}
