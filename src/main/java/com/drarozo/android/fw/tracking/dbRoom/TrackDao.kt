/*
 * Room data access for the track table: row writes and lookups, status-filtered lists newest
 * first, pruning of old rows, a paged list that flags tracks with a thumbnail, and live per-status
 * counts. Vararg status arguments are expanded into the SQL IN list.
 */
package com.drarozo.android.fw.tracking.dbRoom

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.drarozo.android.fw.tracking.dbRoom.model.Track

@Dao
interface TrackDao {
    /**
     * ABORT makes an insert that hits a key or unique conflict throw instead of replacing the row;
     * the returned Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert( track: Track ): Long

    @Delete
    fun delete( vararg tracks: Track ): Int

    @Update
    fun update( vararg tracks: Track ): Int

    @Query("SELECT * FROM track WHERE id = :trackId")
    fun findTrackById( trackId: Long ): Track?

    @Query("SELECT * FROM track WHERE filename = :filename")
    fun findTrackByFilename( filename: String ) : Array<Track>?

    @Query("SELECT * FROM track WHERE status in(:status) ORDER BY timestamp DESC")
    fun queryTracks( vararg status: Track.TrackStatus ) : Array<Track>

    /**
     * The timestamp comparison is strict, so a row stamped exactly at the cutoff is kept; the
     * result is the number of rows removed.
     */
    @Query("DELETE FROM track WHERE status = :status AND timestamp < :deleteOlderThanTimestamp")
    fun deleteOld( status: Track.TrackStatus, deleteOlderThanTimestamp: Long ) : Int

    /**
     * Adds the computed has_map_image column so list rows can show whether a thumbnail exists,
     * since the paged projection leaves the thumbnail bytes out.
     */
    class UiListTrack : Track() {
        @ColumnInfo(name = "has_map_image")
        var hasMapImage = false
    }

    data class StatusCount(
        var count: Int,
        var status: Track.TrackStatus?
    )

    ////////////////////////////////////////////////
    // QUERY
    @Query("SELECT track.id, track.filename, track.status, track.timestamp" +
            ", track.speed_avg, track.length" +
            ", (track.thumbnail IS NOT NULL) AS has_map_image" +
            " FROM track" +
            " WHERE status in(:status)" +
            " ORDER BY has_map_image DESC, timestamp DESC")
    fun queryTracksP(vararg status: Track.TrackStatus) : DataSource.Factory<Int, UiListTrack>

    companion object {
        val limit: Int = 5
    }



    @Query("SELECT thumbnail FROM track WHERE track.id = :trackId")
    fun queryImage( trackId: Long ) : Bitmap

    /**
     * Statuses with no matching rows produce no StatusCount entry, so callers must treat a missing
     * status as zero.
     */
    @Query("SELECT status, count(*) as count FROM track WHERE status in(:status) GROUP BY status")
    fun countTracks( vararg status: Track.TrackStatus ) : LiveData<List<StatusCount>>
}
