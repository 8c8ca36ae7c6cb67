/*
 * A toolbar screen that hosts the ephemeris alarm fragment, takes the same component dependencies
 * as the other activities and runs the initialiser before the base class's onCreate. As the
 * dismiss listener, it gets alarms back from the fragment and turns each one into a calendar
 * insert intent. It answers the info menu item with a help text anchored to the toolbar's root
 * view.
 */
package com.drarozo.fotoapp.tracking

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.drarozo.android.fw.ui.ToolbarFragmentActivity
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import app.ephemeris3.AlarmData
import app.ephemeris3.DismissListener
import app.ephemeris3.EphemerisAlarmFragment
import app.help3.InfoDialogController
import app.icons.InfoTextKeys
import app.blog.AppInitializer
import logging.Logger2

class EphemerisAlarmActivity : ToolbarFragmentActivity(), DismissListener {

    // Retrieve environment/ad/startup dependencies at Activity construction time.
    lateinit var fotoAppStartupInit: AppInitializer

    init {
        FotoAppApplication
            .appComponent
            .let {
                appEnvironment = it.appEnvironmentProvider.get()
                adSettings = it.adSettingsProvider.get()
                fotoAppStartupInit = it.appInitializerProvider.get()
            }
    }

    override fun getFragment(): Fragment = EphemerisAlarmFragment()

    override fun getMenuResId(): Int = R.menu.menu_definition_detail

    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    override fun showHomeAsUp(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Handle menu item selections.
     *
     * @param item the menu item that was selected
     * @return true if the item selection was handled, false otherwise
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.action_info) {
            // If the toolbar is null, the info item is reported as unhandled by returning false,
            // and the item is not passed on to the superclass.
            toolbar?.let {
                InfoDialogController
                    .showInfoText(
                        it.rootView,
                        R.string.infoText_ephemeris_alarm,
                        InfoTextKeys.C
                    )
                true
            } ?: false
        } else {
            super.onOptionsItemSelected(item)
        }

    /**
     * Opens the calendar's new-event screen for each alarm the fragment built, in the order given.
     */
    override fun onAlarmAdd(alarms: List<AlarmData?>) {
        for (alarm in alarms) {
            // Null entries are skipped, so a list such as [a, null, b] starts only two insert
            // intents.
            if (alarm == null) continue
            val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, alarm.title)
                .putExtra(CalendarContract.Events.DESCRIPTION, alarm.description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, alarm.location)
                .putExtra(CalendarContract.Events.EVENT_TIMEZONE, alarm.zone.id)
            // Begin and end times are added only when present, as the instant's epoch
            // milliseconds, so an alarm with only an end time gets no begin-time extra.
            alarm.start?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it.toInstant().toEpochMilli()) }
            alarm.end?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it.toInstant().toEpochMilli()) }
            // The catch is inside the loop, so if no calendar app handles one alarm, the remaining
            // alarms are still tried.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // The warning is written only when the logger's level is above zero.
                if (Logger2.level() > 0) {
                    Logger2.warn("onAlarmAdd: no calendar app", e)
                }
            }
        }
    }
}
