package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's notification database: one table of the notifications received, keyed by their
 * sequence number. One helper per process.
 */
object DatabaseHelperProvider {
    private var helper: SQLiteOpenHelper? = null

    @JvmStatic
    @Synchronized
    fun obtain(context: Context): SQLiteOpenHelper =
        helper ?: NotificationDbHelper(context.applicationContext).also { helper = it }

    private class NotificationDbHelper(context: Context) :
        SQLiteOpenHelper(context, "notifications.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE notification (_id INTEGER PRIMARY KEY AUTOINCREMENT, seq_no INTEGER UNIQUE, " +
                    "title TEXT, desc TEXT, status INTEGER NOT NULL DEFAULT 0, url TEXT, topic TEXT)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }
}
