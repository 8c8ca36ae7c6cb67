package app.blog2

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import app.channels.ChannelSupport
import app.core3.AppEnvironment
import util.ArrayUtils
import appsetup.AppComponent
import logging.Logger2
import app.notifications.ChannelFactory
import paths.PathUtils
import com.drarozo.android.fw.dagger.IAppEnvironmentProvider
import com.drarozo.android.fw.help.blog.BlogCheckWorker
import com.drarozo.android.fw.help.blog.BlogNotificationCancelBroadcastReceiver
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.help.FotoAppHelpTabSliderActivity
import com.drarozo.fotoapp.startup.FotoAppStartupActivity
import android.preference.PreferenceManager
import androidx.core.app.NavUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import java.util.ArrayList
import java.util.Observable
import app.startup2.StartupCards

/**
 * Observers receive the new notificationActive value as a Boolean each time it actually changes.
 */
abstract class BlogNotifier 
    : Observable()
{

    companion object	{

        // build a key
        fun buildBlogKey(context: Context, blogId : String, blogTitle : String): String
        {
            // Both parts are trimmed, so a title of " News " with id "42" gives "blogNotif News
            // 42". The same key is used for the cleared-flag lookup and for the delete intent.
            val key = "blogNotif ${blogTitle.trim()} ${blogId.trim()}"
            return key
        }

        // forget the time of the last user access
        @JvmStatic
        fun clearLastUserAccess(context: Context)	{
            val prefs = context.getSharedPreferences("blog_support", Context.MODE_PRIVATE)
            // This key lives in "blog_support", not in the "BlogNotifications" file that holds the
            // per-blog cleared flags.
            prefs.edit().remove("lastUserAccessToBlog").apply()
        }

        // read user preference
        @JvmStatic
        fun getNotificationMode(context: Context) : Int	{
            val prefs = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
            // mode
            val userPref =
                    prefs.getString("pref_key_blog_notifications", "checkNotif")
            var mode : Int
            // A missing preference defaults to "checkNotif", which is not "check", so it maps to
            // 3, as does any unknown value. Only "check" yields 2.
            when(userPref)	{
                "no" -> mode = 1
                "check" -> mode = 2
                else -> mode = 3
            }
            return mode
        }

        // get called when the user accesses the blog
        @JvmStatic
        fun recordUserAccess(context: Context)	{
            // store time of access
            val prefs = context.getSharedPreferences("blog_support", Context.MODE_PRIVATE)
            // Wall-clock milliseconds, so a change of the device clock shifts this value.
            prefs.edit().putLong("lastUserAccessToBlog", System.currentTimeMillis()).apply()
            BlogConfig.instance.onUserAccess()
        }
    }

    // access to other objects implementing the app
    lateinit var appEnvironment : AppEnvironment
    lateinit var context: Context
    var initialized = false

    var notificationActive = false

    // to show and cancel notifications
    lateinit var notificationManager : NotificationManagerCompat

    // the preference listener
    val preferenceListener	= PreferenceChangeListener(this, 0)

    // cancel notification
    fun cancelNotification()
    {
        // Observers are notified only on a real change, so repeated cancels are silent no-ops.
        if ( !notificationActive )
            return
        notificationActive = false
        // the start screen's new-blog card goes with the notification
        StartupCards.newBlog = false
        // remove
        notificationManager.cancel(null, 1)

        // propagate to registered observers
        setChanged()
        notifyObservers(notificationActive)
    }

    // get called when the library is started
    fun initialize(context: Context)	{
        // The flag is set before any work, so if a later step throws, the next call still returns
        // here and setup is not retried.
        if ( initialized )
            return
        initialized = true
        // get access to application specifics
        val app = context.getApplicationContext() as IAppEnvironmentProvider
        val application = app as FotoAppApplication
        // the 'component' contains all dagger objects
        val component = application.appComponents().appComponent as AppComponent
        // retrieve objects from the component
        appEnvironment	= component.appEnvironmentProvider.get() as AppEnvironment

        this.context		= context
        this.notificationManager	= NotificationManagerCompat.from(context)

        // setup notification channel if needed
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )	{
            val channelId			= context.resources.getString(R.string.msg_notification_channel_blog_notifications_name)
            val channelDescription	= context.resources.getString(R.string.msg_notification_channel_blog_notifications_desc)
            ChannelSupport.prepareChannel()
            // create the channel
            val channel = ChannelFactory.createChannel(channelId)
            channel.setDescription(channelDescription)
            ChannelFactory.configureChannel(channel)
            // tell the system
            val notificationManager	= context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.createNotificationChannel(channel)
        }


        // register worker
        BlogChecker.scheduleBlogCheck(context)

        // register listener to observe preference changes
        val prefs = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
        // This is the same preferences file that getNotificationMode reads.
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    // notify blog has changed
    fun notifyBlogChanged(blogId : String, blogTitle : String)	{
        // The flag stays true even when a later check below returns without showing anything.
        // Further calls stop here until cancelNotification runs.
        if( notificationActive )	{
            if ( Logger2.level() > 0 )
                Logger2.debug("notifyBlogChanged: notification is active", null)
            return	// a notification is already active
        }
        // NOT Active -> make it active
        notificationActive = true
        // the start screen shows its new-blog card while a new post waits to be read
        StartupCards.newBlog = true

        // propagate to registered observers
        setChanged()
        notifyObservers(notificationActive)

        val mode = getNotificationMode(context)
        if ( Logger2.level() > 0 )
            Logger2.debug("notifyBlogChanged - status="+PathUtils.statusName(mode), null)
        // only continue when the user wants to be notified
        if ( ArrayUtils.ordinal(mode) != 2 )
            return
        // next part - check if the current blog has been cleared/already-seen by the user
        // build the key
        val blogKey			    = buildBlogKey(context, blogId, blogTitle)
        // Holds one Boolean per blog key. A true value suppresses the notification for that blog.
        val prefs 			    = context.getSharedPreferences("BlogNotifications", Context.MODE_PRIVATE)
        val hasBeenClearedAlready = prefs.getBoolean(blogKey, false)
        if ( Logger2.level() > 0 )
            Logger2.debug("hasBeenClearedAlready: blogKey=$blogKey, result=$hasBeenClearedAlready", null)
        // it is already cleared/seen
        // no reason to send a notification
        if ( hasBeenClearedAlready )	{
            if ( Logger2.level() > 0 )
                Logger2.debug("doNotify: blogId=$blogId, title=$blogTitle - already cleared by user!!", null)
            return
        }

        if ( Logger2.level() > 0 )
            Logger2.debug("doNotify: blogId=$blogId, title=$blogTitle - create notification", null)

        val permission = "android.permission.POST_NOTIFICATIONS"
        // If POST_NOTIFICATIONS is not granted, nothing is shown, but notificationActive remains
        // true.
        val requesting = ContextCompat.checkSelfPermission(context, permission)
        // if permission-result is not granted do not try to use the notification manager
        if	( requesting != PackageManager.PERMISSION_GRANTED ) {
            return
        }
        // notification manager
        val notificationManager = notificationManager

        // message
        val message = context.resources.getString(R.string.msg_notification_blog_notifications_message)

        // set bitmap
        val resources = context.resources
        val iconId = appEnvironment.iconResId
        val largeIcon	= BitmapFactory.decodeResource(resources, iconId)
        val channelId	= "Blog-update-notifications"
        val builder 	= NotificationCompat.Builder(context, channelId)
        // the small icon of the notification
        builder.setSmallIcon(iconId)
        // put all data together in a notification
        builder.setLargeIcon(largeIcon)
        builder.setContentTitle(blogTitle)
        builder.setContentText(message)

        // the activity to open in the help-section
        val helpIntent = Intent(context, FotoAppHelpTabSliderActivity::class.java)
        // the tab within the help section is shown
        helpIntent.putExtra("ITab", 2)
        // the back stack: the parents of the startup activity, followed by the help activity
        val backStack = ArrayList<Intent>()
        // Each parent from the activity metadata is inserted at index 0, so the list ends up root
        // first. For startup → P → R this gives [R, P], and after the help intent is appended, [R,
        // P, help].
        val startupComponent = ComponentName(context, FotoAppStartupActivity::class.java)
        val insertAt = backStack.size
        try {
            var parent = NavUtils.getParentActivityIntent(context, startupComponent)
            while ( parent != null ) {
                backStack.add(insertAt, parent)
                parent = NavUtils.getParentActivityIntent(context, parent.component!!)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata")
            // A broken parent declaration aborts the whole notification with an
            // IllegalArgumentException.
            throw IllegalArgumentException(e)
        }
        backStack.add(helpIntent)
        if ( backStack.isEmpty() ) {
            throw IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent")
        }
        // using 'backStack' to create 'pendingIntent'
        val intents = backStack.toTypedArray()
        // The first intent is copied before flags are added, so the list entry is left unchanged.
        // The flags start a fresh task on top of home and clear any existing one.
        intents[0] = Intent(intents[0]).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching earlier PendingIntent and
        // replaces its extras. Recent Android versions require FLAG_IMMUTABLE or FLAG_MUTABLE.
        val pendingIntent = PendingIntent.getActivities(context, 0, intents,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE, null)

        builder.setContentIntent(pendingIntent)

        // on-delete
        val notificationKey = buildBlogKey(context, blogId, blogTitle)
        // Built from the same key as the cleared-flag lookup above.
        val deleteIntent = BlogNotificationCancelBroadcastReceiver.createAndInstallBroadcastIntent(context, notificationKey)
        builder.setDeleteIntent(deleteIntent)



        // the notification
        if ( Logger2.level() > 0 )
            Logger2.debug("createNotification: " + message, null)
        // build notification
        val notification = builder.build()

        // show it
        notificationManager.notify(null, 1, notification)
    }

    // the user dismissed the notification of this blog: remember it and end the notification
    fun userClearedNotification(context: Context, blogKey: String)	{
        context.getSharedPreferences("BlogNotifications", Context.MODE_PRIVATE).edit().putBoolean(blogKey, true).apply()
        cancelNotification()
    }

    // the user opened the blog: the notification has done its job
    fun onUserAccess()	{
        if ( initialized )
            cancelNotification()
    }

}
