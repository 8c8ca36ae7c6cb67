package com.drarozo.android.fw.tracking.dbRoom

import androidx.lifecycle.MutableLiveData
import androidx.room.RoomDatabase
import app.ads.ui.JobExceptionHandler
import app.jobs.TaskExecutor
import app.track.db.TrackDao
import app.track.db.TrackEventDao
import app.track.db.TrackLocationDao
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Room database exposing DAOs for tracks, locations and events. Room generates the bodies of the
 * abstract getters.
 */
abstract class TrackingDatabase : RoomDatabase() {

    abstract fun getTrackDao(): TrackDao

    abstract fun getLocationDao(): TrackLocationDao

    abstract fun getEventDao(): TrackEventDao

    companion object {

        private var instance: TrackingDatabase? = null

        private val liveData = MutableLiveData<TrackingDatabase>()
        val open = AtomicBoolean(true)

        val executor = TaskExecutor(1)

        private val lock = object : RoomDatabase.Callback() {
        }

        private val helper = JobExceptionHandler(6)
    }
}
