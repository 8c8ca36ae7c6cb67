/*
 * Brings the app's singletons and services up in a fixed order, each step guarded so a repeated
 * call skips it. initialiseAll first runs initialiseCore, which sets up the theme, analytics, the
 * billing connection, rewards, the tracking database and the storage folders. It then fills in
 * notification, startup, timezone, remote-config, dialog, theme, wallet and bitmap-cache state,
 * and launches background coroutines on scope. The remote-config defaults read state set earlier
 * in the same call, such as the timezone providers, the ad providers and the feedback label, so
 * those assignments must come first.
 */
package app.blog

import android.content.Context
import android.text.TextUtils
import app.ads.ui.AdConfigContext
import app.ads.ui.JobExceptionHandler
import config.AdProvider
import appsetup.ConfigDefaults
import appsetup.DefaultSettings
import app.config.RemoteConfigManager
import appsetup.SecretKeys
import app.blog2.BlogConfig
import app.config.ConfigHolder
import app.core3.AnalyticsManager
import app.core3.AppConfig
import app.core3.AppEnvironment
import app.core3.DateUtils2
import app.help3.AppContextWrapper
import app.help3.AppVersionInfo
import app.help3.InfoDialogController
import app.icons.IconCatalog
import app.icons.IconRegistry
import app.notes.NotificationStore
import app.reward.RewardsManager
import app.reward.Wallet
import app.settings.ThemeManager
import app.tracking.TrackingSettings
import app.startup.StartupActions
import app.timezone.TimezoneConfig
import app.track.db.DbInitJob
import billing.PurchaseManager
import billing.BillingManagerImpl
import billing.SetupFinishedListener
import billing.SkuExpiryCache
import bitmapcache.BitmapCache
import com.google.android.gms.analytics.GoogleAnalytics
import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase
import com.drarozo.android.fw.ui.TabSliderActivity
import com.drarozo.fotoapp.R
import crypto.StringCrypto
import device.BuildInfo
import dialog.RatingDialog
import preference.DisplaySettings
import logging.Logger2
import xj.MarkerDefaults
import android.preference.PreferenceManager
import purchase.ProductCatalog
import app.purchase.BillingContext
import torch.TorchUtils
import com.android.billingclient.api.BillingConnection
import listeners.LightListener
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AppInitializer(val environment: AppEnvironment) {

    /**
     * Under a SupervisorJob, a failing child coroutine does not cancel the other setup coroutines
     * launched on scope.
     */
    val baseJob = SupervisorJob()
    /**
     * Coroutines launched on this scope run on the Default dispatcher, and uncaught failures go to
     * JobExceptionHandler.
     */
    val scope = CoroutineScope(baseJob + Dispatchers.Default + JobExceptionHandler(9) + CoroutineName("SetupJob"))

    /**
     * Both flags are set before any work starts, so a repeated or re-entrant call returns at once
     * even if setup later throws; they are plain vars with no locking.
     */
    var coreInitialised = false
    var allInitialised = false
    /**
     * Assigned at the end of the billing step in initialiseCore; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingManager: BillingManagerImpl

    /**
     * Sets up everything, core first; later calls on the same instance return immediately because
     * of allInitialised.
     */
    fun initialiseAll(context: Context) {
        if (allInitialised) return
        allInitialised = true
        if (Logger2.level() > 0) Logger2.debug("initialiseAll: start", null)

        val languages = DefaultSettings.getDefaultLanguages()
        // Replaced unconditionally, unlike the guarded singletons below; the remote-config block
        // later reads its providerList.
        AdConfigContext.instance = AdConfigContext(context, languages)

        // Ensure subsystems are present & ready
        initialiseCore(context)

        // Created only once per process: the check is on the static instance, not on this object's
        // flags.
        if (NotificationStore.instance == null) {
            NotificationStore.instance = NotificationStore(context.applicationContext)
        }

        StartupActions.appContext = context.applicationContext
        StartupActions.settingsSource = environment
        StartupActions.appConfig = StartActionsProvider(context, environment)

        val languages2 = DefaultSettings.getAnalyticsPlugins()
        // The configured flag keeps a second initialiser from replacing the existing
        // TimezoneConfig.
        if (!TimezoneConfig.configured) {
            TimezoneConfig.instance = TimezoneConfig(context, languages2)
            TimezoneConfig.configured = true
        }

        // This default address becomes the wrapper's label, which is read back with !! as the
        // FEEDBACK_EMAIL default.
        val emailPref = context.resources.getString(R.string.msg_feedback_email_default_address)
        AppContextWrapper.instance = AppContextWrapper(context.applicationContext).apply { label = emailPref }

        // Get all config properties and defaults
        if (RemoteConfigManager.sharedInstance == null) {
            // These are only defaults, and fetched remote values take precedence per key. For
            // example, timezone providers named a and b give TZ_PROVIDERS "a,b", and an empty
            // provider list gives an empty string.
            val params = HashMap<String, Any>()
            val remoteConfigManager = ConfigDefaults(context.applicationContext)
            val timezoneConfig = TimezoneConfig.instance
            val providerIds = ArrayList<String>()
            for (timezoneProvider in timezoneConfig.allProviders) providerIds.add(timezoneProvider.name)
            val providersStr = TextUtils.join(",", providerIds)
            params["TZ_PROVIDERS"] = providersStr

            params["APPRATER"] = "DIALOG"
            params["BLOGARTICLES"] = "[]"
            params["EPHEM_3D"] = "TRUE"
            val adConfigContext = AdConfigContext.instance
            val adProviderIds = ArrayList<String>()
            // The cast throws ClassCastException if any entry in providerList is not an
            // AdProvider.
            for (adProvider in adConfigContext.providerList) adProviderIds.add((adProvider as AdProvider).name)
            params["AD_PROVIDERS"] = TextUtils.join(",", adProviderIds)
            params["POLLFISH"] = AppConfig.pollfishConfig

            params["TABSLIDER_MOTION"] = TabSliderActivity.allowMotion
            params["RATING"] = RatingDialog.enabled
            params["RATING_PURCHASE"] = RatingDialog.purchaseMode
            params["FEEDBACK_EMAIL"] = AppContextWrapper.instance.label!!
            val rewardsManager = RewardsManager.instance
            if (rewardsManager != null) {
                // The REWARDS key is present only when a RewardsManager exists; initialiseCore
                // creates one before this point.
                params["REWARDS"] = ""
            }
            remoteConfigManager.remoteConfig.setDefaultsAsync(params)
            val configHolder = ConfigHolder(remoteConfigManager)
            // Runs after activation completes. It starts a fetch and publishes the start cards
            // parsed from the BLOGARTICLES value then in force, which is "[]" unless a remote
            // value was activated.
            remoteConfigManager.remoteConfig.activate().addOnCompleteListener {
                remoteConfigManager.fetch(configHolder)
                // The start cards follow the BLOGARTICLES value in force.
                CardManager.cardsLiveData.postValue(CardManager.Companion.parseConfig(remoteConfigManager.remoteConfig.getString("BLOGARTICLES")))
            }
            // Assigned synchronously, before the completion listener runs, so later calls skip
            // this whole block.
            RemoteConfigManager.sharedInstance = remoteConfigManager
        }

        if (Logger2.level() > 0) Logger2.debug("initialiseAll: launch initEmojiSupport: launch now", null)

        // The cast lets EmojiInitCoroutine serve as the coroutine body. The completion handler
        // receives null on success, or the failure or cancellation cause.
        scope.launch(Dispatchers.Default, block = EmojiInitCoroutine(context, null) as suspend CoroutineScope.() -> Unit)
            .invokeOnCompletion { InitAction.EMOJI_COMPLETION.onCompletion(it) }

        // The tracker is set only together with the first instance; if an instance already exists,
        // analyticsTracker is left unchanged.
        if (InfoDialogController.instance == null) {
            InfoDialogController.instance = IconCatalog()
            InfoDialogController.analyticsTracker = AnalyticsManager.getTracker()
        }
        if (AppVersionInfo.instance == null) {
            AppVersionInfo.instance = IconRegistry()
        }

        // Launch counters for the app rater
        val pref = context.getSharedPreferences("apprater", Context.MODE_PRIVATE)
        // All edits below go into one editor and are committed by the single apply call.
        val editor = pref.edit()

        // Increment launch counter
        val launchCount = pref.getLong("appLauchCount", 0)
        // The counter only grows; the logged launchCount is the value read before this increment.
        editor.putLong("appLauchCount", launchCount + 1)

        // Get launch count at which to rate
        val rateLaunchCount = pref.getLong("rateLauchCount", 0)
        if (rateLaunchCount == 0L) {
            // Set only while the stored value is 0. On the first run launchCount is 0, so rating
            // is due at launch 12; if the key were cleared at launchCount 30, it would become 42.
            editor.putLong("rateLauchCount", launchCount + 12)
        }

        // Get date of first launch
        val dateFirstLaunch = pref.getLong("appFirstLaunchDateTime", 0)
        if (dateFirstLaunch == 0L) {
            editor.putLong("appFirstLaunchDateTime", System.currentTimeMillis())
        }

        // Get dateNextLaunch
        val nextLaunch = pref.getLong("rateNextDateTime", 0)
        if (nextLaunch == 0L) {
            // 1000 * 3600 * 24 * 7 = 604,800,000 ms, which is one week. This fits in an Int before
            // it is added to the Long time.
            editor.putLong("rateNextDateTime", System.currentTimeMillis() + (1000 * 3600 * 24 * 7))
        }
        // apply writes asynchronously, and the log below prints the values read before these
        // edits.
        editor.apply()
        if (Logger2.level() > 0) {
            Logger2.debug(
                String.format(
                    "launchCounter: launchCount=%d, rateLaunchCount=%d, dateFirstLaunch=%d, dateNextLaunch=%d, currentTime=%d",
                    launchCount,
                    rateLaunchCount,
                    dateFirstLaunch,
                    nextLaunch,
                    System.currentTimeMillis()
                ), null
            )
        }

        // Update current theme
        if (!ThemeManager.dirty) {
            // Set before reading, so the theme is loaded from preferences only once per process.
            ThemeManager.dirty = true
            val prefs = context.getSharedPreferences(
                PreferenceManager.getDefaultSharedPreferencesName(context),
                Context.MODE_PRIVATE
            )
            ThemeManager.themeName = prefs.getString(
                "pref_key_screenBackground",
                "white"
            )

            // When no colour is stored, the default surface colour for this context is used.
            ThemeManager.themeColor = prefs.getInt(
                "pref_key_screenBackground_color",
                ThemeManager.defaultSurfaceColor(context)
            )
        }

        // Wallet is created here, after initialiseCore has set up billing and rewards.
        if (Wallet.instance == null) {
            Wallet.instance = Wallet(context)
        }

        // Bitmap cache
        if (BitmapCache.instance == null) {
            BitmapCache.instance = BitmapCache(context)
        }

        // Called only for its side effect; the returned instance is discarded.
        BuildInfo.getInstance(context)

        BlogConfig.instance.initialize(context)

        // The models' setup: initialiseAll of AppInitialiser.kt.
        scope.launch(Dispatchers.Default) {
            // The package qualifier calls the top-level initialiseAll in app.blog; without it, the
            // call would resolve to this member function, and the allInitialised guard would make
            // it return at once.
            app.blog.initialiseAll(context)
        }.invokeOnCompletion {
            // Runs when the job completes normally, fails or is cancelled: the cause is logged and
            // the cleanup coroutine starts.
            DispatchLambda(0, this, context).handleFailure(it)
        }
        if (Logger2.level() > 0) Logger2.debug("initialiseAll: finished", null)
    }

    /**
     * Core setup, shared by initialiseAll. Later calls on the same instance return at once because
     * of coreInitialised.
     */
    fun initialiseCore(context: Context) {
        if (coreInitialised) return
        coreInitialised = true
        if (Logger2.level() > 0) Logger2.debug("initialiseCore: start", null)

        DisplaySettings.applyTheme(context)

        TorchUtils.initInstance(context)

        // Google Analytics tracker
        AnalyticsManager.appContext = context.applicationContext
        val googleAnalytics = GoogleAnalytics.getInstance(context)
        AnalyticsManager.googleAnalytics = googleAnalytics
        // Hits are batched and dispatched every 1800 seconds, that is, every 30 minutes.
        googleAnalytics.setLocalDispatchPeriod(1800)
        if (AppConfig.debugEnabled) {
            // In debug builds, dry run keeps hits from being sent.
            AnalyticsManager.googleAnalytics.setDryRun(true)
        }
        val appContext = AnalyticsManager.appContext
        val optOutPref = appContext.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(appContext), Context.MODE_PRIVATE)
            .getString("pref_key_ga_optout", "use")
        // Analytics is opted out only when the preference is exactly "optout"; a missing key reads
        // as "use" and keeps it on.
        AnalyticsManager.googleAnalytics.setAppOptOut("optout" == optOutPref)

        // Billing manager
        val productCatalog = ProductCatalog(ProductCatalog.allProducts)
        // The manager is shared per process, so its context field marks whether setup has already
        // happened.
        val billingManagerImpl = BillingManagerImpl.sharedInstance
        // The context is set first, so a later call skips the whole billing setup.
        if (billingManagerImpl.context == null) {
            billingManagerImpl.context = context.applicationContext
            billingManagerImpl.products = productCatalog
            billingManagerImpl.productStore = BillingContext(billingManagerImpl.context, productCatalog)
            billingManagerImpl.trialManager = SkuExpiryCache(context)
            // Decrypt and cache the application key once
            if (SecretKeys.appKey == null) {
                try {
                    // The key is decrypted once per process with keySeed. If that fails, appKey
                    // becomes the literal "exception" and the error is logged.
                    SecretKeys.appKey = StringCrypto.decrypt(
                        "Uld8ahAAe2rppTm3uBIG3sRtxKUiCxY6BcaXRW5iAyjWEgfONzBRjy6O2nDNLk3K5gjbVQhQfO0xraHmRb5hFUMRQOsOWxep2nUeLXsXk3QPnfwmwZyXxoIRRS5NJWXJcs0GRZoniPHGo5vE8uG0qIyezQRSmJwdTMmLaQImXJZelUFB7YHWU2VTgneds6Skcpqk+TCCaiWZ7PD7427OHVlNWPEf8+EjuJ+sI6XwbxbQV2cs3UrlfYgHPzh3Bh4e2YpH/L1y8k9rz3e6mG7RxIL+DRcmxWFRGiS/0se5X3TFZH9tlQ/3Z6eDgav1jYpeWw/mmU0egOOolgZLZ/JvzDYmyc0KxVNAyNFgg8s93y5X9ygAuCztM4RJsfat08qMr8r/d6EM/BIrPPS9T8lD+F965bXIksMHepvDP/7U9qmJZnAeTkGAMt9xCOBW1V16JpJDJN+vCMsXLaNaUHX8kVNLqQpb4ofcclgm/ym1eluQmBT6E3G7BbUVQQL6y1m6Y8Pawbl/N8CUfOHnqIcMyA==",
                        SecretKeys.keySeed
                    )
                } catch (e: Exception) {
                    SecretKeys.appKey = "exception"
                    if (Logger2.level() > 0) Logger2.error("Error getting application key", e)
                }
            }
            // The cast would throw if appKey were null; the block above always leaves it non-null.
            PurchaseManager.BASE_64_ENCODED_PUBLIC_KEY = SecretKeys.appKey as String
            billingManagerImpl.mBillingClient = BillingConnection(context, billingManagerImpl)
            if (Logger2.level() > 0) Logger2.debug("Starting setup.", null)
            // Once the connection reports setup finished, purchases are queried with a listener
            // that ignores the result.
            val onSetupFinished = Runnable { billingManagerImpl.queryPurchases(LightListener<Any> { }) }
            billingManagerImpl.mBillingClient.startConnection(SetupFinishedListener(billingManagerImpl, onSetupFinished))
        }
        // Assigned on every first call per instance, so it holds the shared manager whether or not
        // setup ran above.
        billingManager = BillingManagerImpl.sharedInstance

        // Rewards
        if (RewardsManager.instance == null) {
            // MarkerDefaults.defaults seeds the rewards manager the first time it is created.
            RewardsManager.instance = RewardsManager(context, MarkerDefaults.defaults)
        }

        // Tracking database
        if (TrackingDatabase.open.compareAndSet(true, false)) {
            TrackingDatabase.liveData.value = false
            // A new scope on the database executor, with no parent job, so this work is not
            // cancelled together with baseJob.
            CoroutineScope(TrackingDatabase.executor + Dispatchers.IO).launch {
                DbInitJob(
                    context
                ).run()
            }
        }

        // Ensure any custom storage folders are present
        val storagePath = TrackingSettings.getTrackingDirectory(context)
        // The result of mkdirs is not checked; a failure goes unreported here.
        val storageDir = File(storagePath)
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        // The places folder lives under the app storage path, for example <storage>/places.
        val placesPath = DateUtils2.getAppStoragePath(context) + File.separator + "places"
        val placesDir = File(placesPath)
        if (!placesDir.exists()) {
            placesDir.mkdirs()
        }
        if (Logger2.level() > 0) Logger2.debug("initialiseCore: finished", null)
    }
}
