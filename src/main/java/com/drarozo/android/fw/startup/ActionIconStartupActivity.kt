/*
 * Decides at startup whether to show an icon grid of startup actions or to run a single action and
 * close. onCreate counts the enabled actions. Exactly one runs directly, none reloads the action
 * list and finishes, and two or more inflate the grid and restore its cell layout from the saved
 * bundle or, failing that, from JSON in the default shared preferences. onSaveInstanceState writes
 * the grid layout to both places under orientation-specific keys. Every read of
 * StartupActions.INSTANCE here is preceded by prepareStartupActions().
 */
package com.drarozo.android.fw.startup

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.preference.PreferenceManager
import com.drarozo.fotoapp.R
import logging.Logger2
import org.json.JSONObject
import app.startup.ActionGridState
import app.startup.LayoutReadyListener
import app.startup.StartupActionHandler
import app.startup.StartupActions
import app.startup.StartupCardItem
import app.ui.ActionCallback

abstract class ActionIconStartupActivity : StartupActivity() {
    final override fun getContentLayoutId(): Int {
        return R.layout.activity_startup
    }

    final override fun createActionCallback(): ActionCallback {
        return StartupActionHandler(this, 0)
    }

    /**
     * Assigned only on the grid path of onCreate, so onSaveInstanceState and onDestroy skip their
     * grid work when the activity ran a single action or finished.
     */
    var iconGrid: StartIconGridLayout? = null

    abstract fun onIconGridShown()

    final override fun onCreate(savedInstanceState: Bundle?) {

        // exactly one enabled action is run directly instead of showing the icon grid
        prepareStartupActions()
        var actionItem: StartupCardItem? = null
        // Keeps the first enabled item and resets to null with a break at the second. Flags
        // [false, true, false] leave the second item, while [true, false, true] leave null.
        for (item in StartupActions.INSTANCE.getActionArray()) {
            if (null == actionItem) {
                if (item.isEnabled) {
                    actionItem = item
                }
            } else {

                if (item.isEnabled) {
                    actionItem = null
                    break
                }
            }
        }
        prepareStartupActions()
        if (null == actionItem) {
            val enabledCount = StartupActions.INSTANCE.getActionArray().count {
                it.isEnabled
            }
            // actionItem is null here both for zero and for several enabled items, so this count
            // tells the two cases apart.
            if (enabledCount > 0) {
                super.onCreate(savedInstanceState)

                val ctx = baseContext
                val configuration = ctx.resources.configuration
                val orientation = configuration.orientation



                var config: ActionGridState? = null

                // An entry in the bundle from a recreation wins over the stored preference. Both
                // keys carry the current orientation suffix, so portrait and landscape layouts are
                // kept apart.
                if (null != savedInstanceState) {
                    config =
                        savedInstanceState.getParcelable(withOrientationSuffix(orientation, "StartIconGridLayout"))
                }
                if (null == config) {

                    val preferences = this.getSharedPreferences(
                        PreferenceManager.getDefaultSharedPreferencesName(this),
                        Context.MODE_PRIVATE
                    )
                    val temp = preferences.getString(
                        withOrientationSuffix(orientation, "pref_key_StartupActivity cells"),
                        null
                    )
                    if (null != temp) {
                        // Malformed JSON or a failing fromJson is only logged, which leaves config
                        // null so the grid gets no cached layout.
                        try {
                            val reloadedRoot = JSONObject(temp)
                            val reloadedConfig = ActionGridState()
                            reloadedConfig.fromJson(reloadedRoot)
                            config = reloadedConfig
                        } catch (e: Exception) {
                            if (Logger2.level() > 0) Logger2.warn("Can't create cell config from shared preferences", e)
                        }

                    }
                }


                prepareStartupActions()
                val displayedItems = StartupActions.INSTANCE.getEnabledActions(false)
                this.iconGrid = this.findViewById<StartIconGridLayout>(R.id.icon_container)
                val grid = this.iconGrid
                if (null != grid) {
                    grid.cachedConfig = config
                    grid.items = displayedItems
                    // The cached layout and the new items are handed over first, and only then is
                    // the grid marked invalid and asked for a new layout pass.
                    grid.iconConfigValid = false
                    grid.requestLayout()
                }

                val scrollView = this.findViewById<View>(R.id.ScrollView_icon_container)
                val scrollView1 = scrollView
                // The listener needs both views. If either is missing, only a debug message is
                // logged, and only when the Logger2 level is above 0.
                if (null != scrollView1 && null != grid) {
                    scrollView1.viewTreeObserver.addOnGlobalLayoutListener(LayoutReadyListener(scrollView1, grid))

                } else {
                    if (Logger2.level() > 0) {
                        Logger2.debug("setSizeInfo: can't get scrollview", null)
                    }
                }

                this.onIconGridShown()


            } else {
                super.onCreate(savedInstanceState)
                // With no enabled action, actionItem is null, so the run block reloads the actions
                // before the activity finishes.
                actionItem?.let { it.getClickListener().onClick(this.window.decorView.rootView)
                } ?: run {

                            prepareStartupActions()
                            StartupActions.INSTANCE.reload()

                        }
                finish()
            }

        } else {

            super.onCreate(savedInstanceState)
            // Runs the single enabled action's click listener with the window's root view as the
            // clicked view, then finishes this screen.
            actionItem.getClickListener().let { it.onClick(this.window.decorView.rootView)
            } ?: run {

                prepareStartupActions()
                StartupActions.INSTANCE.reload()

            }
            finish()
        }

    }

    final override fun onDestroy() {
        super.onDestroy()

        this.iconGrid?.let {
            StartIconGridLayout.clearCellTags(it.cellGrid)
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Nothing is saved while the grid is missing or its iconConfig is null.
        val startIconGridLayout = this.iconGrid ?: return
        val currentState = startIconGridLayout.iconConfig ?: return

        prepareStartupActions()
        val items = StartupActions.INSTANCE.getEnabledActions(false)
        val orientation = currentState.orientation
        outState.putParcelable(withOrientationSuffix(orientation, "StartIconGridLayout"), currentState)


        try {
            val preferences = this.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE)
            val editor = preferences.edit()
            val currentRoot = currentState.toJson()
            val currentString = currentRoot.toString()
            editor.putString(
                withOrientationSuffix(
                    orientation,
                    "pref_key_StartupActivity cells"
                ),
                currentString
            )
            // apply() writes in the background, and onCreate reads the value back when no bundle
            // exists. Exceptions from building the JSON are only logged.
            editor.apply()

        } catch (e: Exception) {
            if (Logger2.level() > 0) Logger2.warn("onSaveInstanceState - can't save cell layout to shared preferences", e)
        }


    }

    companion object {
        /**
         * Appends "-p", "-l" or "-u" to base, and any other orientation also gets "-u". For
         * example, ORIENTATION_LANDSCAPE with "StartIconGridLayout" gives "StartIconGridLayout-l".
         */
        fun withOrientationSuffix(orientation: Int, base: String): String {
            var key = base
            val suffix = when (orientation) {
                Configuration.ORIENTATION_PORTRAIT -> "-p"
                Configuration.ORIENTATION_UNDEFINED -> "-u"
                Configuration.ORIENTATION_LANDSCAPE -> "-l"
                else -> "-u"
            }
            key += suffix

            return key
        }
    }

    final override fun onStart() {
        super.onStart()

        val preferences = this.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(this),
            Context.MODE_PRIVATE
        )
        // A missing preference counts as "yes". Any other stored value reloads the actions and
        // closes the screen on every start.
        val value = preferences.getString("pref_key_startupScreen", "yes")

        if ("yes" != value) {
            prepareStartupActions()
            StartupActions.INSTANCE.reload()
            finish()
        }

    }


}
