package app.track.db

import android.content.Context
import android.os.Environment
import androidx.room.Room
import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase
import logging.Logger2
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.core3.AppConfig

class DbSetup(
    private val context: Context
) {

    suspend fun run() {
        if(Logger2.level() > 0){
            Logger2.debug("setupDb: start", null)
        }

        val dbName = "tracking.db"
        val dbFullPath: String
        if(AppConfig.debugEnabled){
            // External storage is used only while mounted, and getExternalFilesDir may still
            // return null.
            val dir = if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                context.getExternalFilesDir(null)
            }
            else {
                context.filesDir
            }

            // In debug builds the database lives in an accessible files directory when one is available
            if (dir != null) {
                val path = dir.toString() + File.separator + "database" + File.separator + dbName
                dbFullPath = path
            } else {
                dbFullPath = dbName
            }
        } else {
            // A bare name makes Room place the file in the app's default database directory.
            dbFullPath = dbName
        }

        val builder = Room.databaseBuilder(
            context,
            TrackingDatabase::class.java, dbFullPath
        )
        // The callback must be registered before build(), or the built database will not use it.
        builder.addCallback(TrackingDatabase.lock)

        val db = builder.build()

        // SetupDatabaseCoroutine is the block run on the main thread: it publishes the database.
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, SetupDatabaseCoroutine(db, null) as suspend CoroutineScope.() -> Unit)
        return
    }
}
