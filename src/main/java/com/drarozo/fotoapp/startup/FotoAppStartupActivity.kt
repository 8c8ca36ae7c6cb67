/*
 * Runs the app's start screen on top of NewStartupActivity. Its dependencies come from the app
 * component when the object is built, and onCreate runs the app initializer before the base class
 * sets up. The base class then reads the menu, description, cards and menu handling through the
 * overrides. Start cards flow from CardManager's pending list through getCards, which turns the
 * list into a set, and on to getStartupCards, which reloads the shown list on every change.
 * Incoming share links award reward points, and InviteState decides once per process whether the
 * link came after an app update.
 */
package com.drarozo.fotoapp.startup

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.callbacks.DispatchFunction
import appsetup.AppComponentProvider
import app.blog.AppInitializer
import app.blog.CardManager
import app.blog.StartupAdapter
import app.startup.BaseCard as StartupCard
import app.startup2.StartupCardHost
import com.drarozo.android.fw.startup.NewStartupActivity
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.onboarding.MyOnboardingActivity
import com.drarozo.fotoapp.onboarding.MyTermsActivity
import com.drarozo.fotoapp.preferences.FotoAppDisplayPreferencesActivity
import com.drarozo.fotoapp.preferences.FotoAppPreferencesActivity
import app.help3.IconFactory
import app.help3.InfoDialogController
import app.icons.IconLoader
import invite.InviteState
import logging.Logger2
import navigation.BackButtonUtil
import android.preference.PreferenceManager
import app.reward.RewardEvent
import app.reward.RewardsManager

class FotoAppStartupActivity: NewStartupActivity() {

    /**
     * Set in the init block and used in onCreate, before super.onCreate, to run the app-wide
     * setup.
     */
    private lateinit var fotoAppStartupInit: AppInitializer
    /**
     * Built from this activity and the card manager, so it is created last in the init block,
     * after the manager has been fetched.
     */
    @JvmField val blogPostCardController: StartupCardHost
    private lateinit var blogPostCardManager: CardManager

    /**
     * Runs at construction, before any lifecycle method, so the inherited appEnvironment and
     * adSettings already hold values when onCreate starts.
     */
    init {
        val component = AppComponentProvider.getAppComponent()
        appEnvironment = component.appEnvironmentProvider.get()
        adSettings = component.adSettingsProvider.get()
        blogPostCardManager = component.cardManagerProvider.get()
        fotoAppStartupInit = component.appInitializerProvider.get()
        blogPostCardController = StartupCardHost(this, blogPostCardManager)
    }

    override fun getMenuResId(): Int {
        return R.menu.main_startup
    }

    override fun getDescriptionResId(): Int {
        return R.string.app_navdrawer_description
    }

    override fun createFragment(): StartupAdapter.StartupCheck {
        return StartupAdapter.StartupCheck()
    }

    override fun onDeepLinkReceived(deepLink: Uri) {

        if (Logger2.level() > 0) {
            Logger2.debug("Deep link received: $deepLink", null)
        }

        val uriString = deepLink.toString()
        // Only share links with this prefix are handled; any other deep link is logged and then
        // ignored.
        if (uriString.startsWith("https://www.vendor.example/app/share/")) {
            val state = InviteState

            // InviteState is a shared object, so the version check below runs once per process;
            // later links reuse the isInstall value it left, and nothing here resets it.
            if (!state.initialised) {
                var currentVersionCode = 0
                try {
                    // If the package lookup fails, the code stays 0, which is below any stored
                    // positive code, so it does not count as an update.
                    currentVersionCode = applicationContext.packageManager.getPackageInfo(applicationContext.packageName,0).versionCode
                } catch (e: PackageManager.NameNotFoundException) {
                }
                val preferences = applicationContext.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(applicationContext), Context.MODE_PRIVATE)
                // -2 means no code has been stored yet, as on the first run that reaches this
                // point, and that case never counts as an update.
                val lastKnownVersionCode = preferences.getInt("com.drarozo.fw.versioncode", -2)

                // Only an increase counts: stored 40 and current 41 sets isInstall, while stored
                // -2, or stored 41 and current 41, leaves it unchanged.
                if (currentVersionCode != lastKnownVersionCode && lastKnownVersionCode != -2 && currentVersionCode > lastKnownVersionCode) {
                    //apparently we did an update
                    state.isInstall = true
                }
                // The current code is stored each time, so the next process compares against this
                // run's version.
                preferences.edit()
                    .putInt("com.drarozo.fw.versioncode", currentVersionCode)
                    .apply()

                state.initialised = true
            }

            val rewardEvent = if (state.isInstall) {
                RewardEvent.INVITE_INSTALL
            } else {
                RewardEvent.INVITE_RECEIVED
            }
            // One point is awarded for each handled link, under INVITE_INSTALL after an update and
            // under INVITE_RECEIVED otherwise.
            RewardsManager.awardPoints(applicationContext, rewardEvent, 1)
        }
    }

    override fun openOnboarding() {
        val intent = Intent(this, MyOnboardingActivity::class.java)
        startActivity(intent)
    }

    override fun openTerms() {
        val intent = Intent(this, MyTermsActivity::class.java)
        startActivity(intent)
    }
    
    override fun getCards(): LiveData<Set<StartupCard>>? {

        // pendingLiveData is read from CardManager's companion, not from the injected instance,
        // and is cast unchecked to a list of start cards, so a wrong element type surfaces only
        // where a card is used.
        @Suppress("UNCHECKED_CAST") val pendingLiveData = CardManager.pendingLiveData as LiveData<List<StartupCard>>
        // Logs "null cards" while the live data has no value yet.
        if (Logger2.level() > 0) Logger2.info("getCardsLiveData: " + (pendingLiveData.value?.size.toString()) + " cards", null)
        // Converting to a set drops duplicate cards, and once the activity is finishing every
        // update becomes an empty set, so nothing new is shown while it closes. Although the
        // return type is nullable, this always returns a live data.
        return pendingLiveData
            .map { cards -> cards.toSet() }
            .map { cards -> if (isFinishing) emptySet() else cards }
    }

    /**
     * The cards the start screen shows: each change of getCards reloads the whole list (rules,
     * info cards, icon cards) through the start cards' loader (DispatchFunction kind 25).
     */
    @Suppress("UNCHECKED_CAST")
    override fun getStartupCards(): LiveData<*> =
        getCards()!!.switchMap(DispatchFunction(this, 25) as (Set<StartupCard>) -> LiveData<Any?>)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the app is set up before the base activity builds its
        // screen.
        fotoAppStartupInit.initialiseAll(applicationContext)
        super.onCreate(savedInstanceState)
        // ShortcutManager exists from API 25, so older devices skip both the shortcut clearing and
        // the back stack listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {

            val androidContext = this
            val shortcutManager: ShortcutManager = androidContext.getSystemService(ShortcutManager::class.java)!!
            // Clears any dynamic launcher shortcuts the app published earlier, each time the start
            // screen is created.
            shortcutManager.removeAllDynamicShortcuts()

            BackButtonUtil.addOnBackStackChangedListener(this, 3)
        }
    }

    // ----------------------------------
    // OPTIONS MENU
    // ----------------------------------

    override fun handleMenuItem(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        when(item.itemId) {
            R.id.action_startup_info -> {
                val res: Int? = R.style.InfoTextDialogAnimation
                // When no dialog controller instance exists, the info item shows nothing, but the
                // click is still reported as handled.
                if (InfoDialogController.instance != null) {
                    val iconFactory: IconFactory = IconLoader(this)
                    // The info text is a string resource read as HTML through the icon loader, so
                    // icons referenced in it can be drawn.
                    val html = iconFactory.fromHtml(this, resources.getString(R.string.infoText_start_screen))
                    InfoDialogController.showInfoDialog(
                        this, null,
                        html, res
                    )
                }
                return true
            }
            R.id.action_startup_settings -> {
                val intent = Intent(this, FotoAppPreferencesActivity::class.java)
                startActivity(intent)
                return true
            }
            R.id.action_startup_theme -> {
                val intent = Intent(this, FotoAppDisplayPreferencesActivity::class.java)
                startActivity(intent)
                return true
            }
        }
        // Unknown items return false, so the caller can handle them.
        return false
    }

    companion object
}
