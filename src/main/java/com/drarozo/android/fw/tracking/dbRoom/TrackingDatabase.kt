package com.drarozo.android.fw.tracking.dbRoom

import androidx.lifecycle.MutableLiveData
import androidx.room.RoomDatabase
import app.ads.ui.JobExceptionHandler
import app.track.db.TrackDao
import app.track.db.TrackDaoImpl
import app.track.db.TrackRecord
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Room database exposing DAOs for tracks, locations and events. Room generates the bodies of the
 * abstract getters.
 */
abstract class TrackingDatabase : RoomDatabase() {

    abstract fun getTrackDao(): TrackDao

    abstract fun getLocationDao(): TrackRecord

    abstract fun getEventDao(): TrackDaoImpl

    /** Runs the import task (store a track unless its file is stored already) in one transaction. */
    fun addIfNew(task: Runnable) = runInTransaction(task)

    companion object {

        @JvmField var instance: TrackingDatabase? = null

        @JvmField val liveData = MutableLiveData<Boolean>()
        val open = AtomicBoolean(true)

        val executor = JobExceptionHandler(6)

        @JvmField val lock = object : RoomDatabase.Callback() {
        }

        @JvmField val helper = JobExceptionHandler(6)
    }
}
