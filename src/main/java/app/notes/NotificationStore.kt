/*
 * Stores incoming notification items in the database table notification, keyed by seq_no, then
 * shows each one as a system notification and passes it to Observable observers. saveAndNotify
 * does all three in that order. publish only notifies observers. hasPending reports whether any
 * stored row still has status 0. Database work in saveAndNotify and hasPending is serialized by
 * locking on the helper object from DatabaseHelperProvider.
 */
package app.notes

import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.SQLException
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.util.TypedValue
import app.core3.AppEnvironment
import appsetup.AppComponent
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.notification.FotoAppNotificationsActivity
import database.DatabaseHelperProvider
import com.drarozo.android.fw.dagger.IAppEnvironmentProvider
import javax.inject.Provider
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import notifications.NotificationItem
import java.util.Observable

class NotificationStore(context: Context) : Observable() {
    companion object {
        @JvmField var instance: NotificationStore? = null
    }

    /**
     * Resolved through the application context, which must implement IAppEnvironmentProvider and
     * expose an AppComponent; otherwise construction fails with a ClassCastException.
     */
    private val appEnvironment: AppEnvironment = (((context.applicationContext as IAppEnvironmentProvider).appComponents().appComponent as AppComponent).appEnvironmentProvider as Provider<AppEnvironment>).get()
    private val context: Context = context.applicationContext
    private val accentColor: Int
    var notified = false

    /**
     * Derives the notification tint from the theme's colorPrimary by keeping hue and brightness
     * and scaling saturation to 40 percent, so a saturation of 0.9 becomes 0.36.
     */
    init {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        val accentColor = typedValue.data
        val hsv = FloatArray(3)
        Color.colorToHSV(accentColor, hsv)
        hsv[1] *= (0.4f)
        this.accentColor = Color.HSVToColor(hsv)
    }

    // write the notification to the database, then post it and notify the observers
    fun saveAndNotify(notification: NotificationItem) {
        val helper = DatabaseHelperProvider.obtain(context)
        synchronized(helper) {
            val add = helper.writableDatabase

            var cursor: Cursor? = null
            try {
                // Status is written as 0 on both insert and update, so saving an item whose seq_no
                // already exists makes it count as pending again in hasPending.
                val cv = ContentValues()
                cv.put("title", notification.title)
                cv.put("desc", notification.desc)
                cv.put("seq_no", notification.seqNo)
                cv.put("status", 0)
                cv.put("url", notification.url)
                cv.put("topic", notification.topic)
                // Any existing row with the same seq_no turns the save into an update of that row,
                // so repeated saves of one seq_no do not add rows.
                cursor = add.query(
                    "notification",
                    arrayOf("seq_no"),
                    "seq_no = ?",
                    arrayOf(cv.getAsString("seq_no")),
                    null,
                    null,
                    null
                )

                when (cursor.moveToLast()) {
                    true -> {
                        val update = add.update(
                            "notification",
                            cv,
                            "seq_no = ?",
                            arrayOf(cv.getAsString("seq_no"))
                        )

                        // A thrown SQLException propagates after the finally block, so the item is
                        // then neither posted nor passed to observers.
                        if (update <= 0) {
                            throw SQLException("Failed to update row into notification")
                        }
                    }

                    else -> {
                        val insert = add.insert("notification", null, cv)
                        if (insert < 0) {
                            throw SQLException("Failed to insert row into notification")
                        }
                    }
                }
            } finally {
                cursor?.close()
                add.close()
            }
        }

        val intent =
            Intent(this@NotificationStore.context, FotoAppNotificationsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // ONE_SHOT lets the intent be sent only once; a tap opens the notifications screen, and
        // CLEAR_TOP closes activities above an existing instance of it.
        val pendingIntent = PendingIntent.getActivity(
            this@NotificationStore.context,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val soundUri = RingtoneManager.getDefaultUri(2)
        val resources = this@NotificationStore.context.resources
        val iconResId = this@NotificationStore.appEnvironment.iconResId
        val largeIcon = BitmapFactory.decodeResource(resources, iconResId)
        val channelId = "notifications"
        // Runs on every save; creating a channel whose id already exists keeps the user's settings
        // for that channel.
        NotificationManagerCompat.from(this@NotificationStore.context).createNotificationChannel(
            NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName("Notifications")
                .build()
        )
        val builder = NotificationCompat.Builder(this@NotificationStore.context, channelId)
        builder.setSmallIcon(iconResId)
        builder.setLargeIcon(largeIcon)
        builder.setContentTitle(notification.title)
        builder.setContentText(notification.desc)
        builder.setColor(this@NotificationStore.accentColor)
        // Yellow lights, 500 ms on and off; this also sets the show-lights flag (bit 0).
        builder.setLights(-0x100, 500, 500)
        builder.setAutoCancel(true)
        builder.setSound(soundUri)
        builder.setContentIntent(pendingIntent)
        val from = NotificationManagerCompat.from(this@NotificationStore.context)
        // A result of 0 is PackageManager.PERMISSION_GRANTED; without the permission nothing is
        // shown, but the flag and observers below are still updated.
        if (ContextCompat.checkSelfPermission(
                this@NotificationStore.context,
                "android.permission.POST_NOTIFICATIONS"
            ) == 0
        ) {
            // Tag null and id 0 are the same on every call, so a new notification replaces the one
            // still showing.
            from.notify(null, 0, builder.build())
        }
        this@NotificationStore.notified = true
        // Observable ignores notifyObservers unless setChanged was called first.
        setChanged()
        notifyObservers(notification)
    }

    fun hasPending(): Boolean {
        val helper = DatabaseHelperProvider.obtain(context)
        // Counts rows with status 0 under the same lock that saveAndNotify holds while writing.
        synchronized(helper) {
            val readable = helper.readableDatabase
            val numEntries = DatabaseUtils.queryNumEntries(
                readable,
                "notification",
                "status = ?",
                arrayOf(Integer.toString(0))
            )
            return numEntries > 0
        }
    }

    /**
     * Passes the item to observers without storing it or posting a system notification.
     */
    fun publish(notification: NotificationItem) {
        setChanged()
        notifyObservers(notification)
    }

}
