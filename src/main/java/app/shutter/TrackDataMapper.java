/*
 * Chooses the LiveData sources behind TrackViewModel and converts waypoint lists into paths. In
 * modes 0 and 3, invoke takes a LogConfig and returns the source to show: annotations in mode 0,
 * points in mode 3. In modes 1 and 2, it takes a list of WaypointCoordinates and builds
 * TrackPoints. For a given track id, the built query is cached in the view model's
 * trackAnnotations or trackPoints fields, alongside the shared cachedTrackId. Repeated emissions
 * for the same track reuse one query, and moving to another track discards the other kind's cache.
 */
package app.shutter;

import android.content.Context;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.Transformations;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.RoomSQLiteQuery;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.track.db.TrackDaoImpl;
import app.track.db.TrackingDatabaseAccess;
import app.track.db.WaypointCoordinates;
import app.track.db.WaypointLoader;
import app.track.db.TrackQueryTask;

import com.google.android.gms.maps.model.LatLng;
import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TrackDataMapper extends Lambda implements Function1 {
    /**
     * Modes 0 and 3 map a source, and 1 and 2 convert waypoint lists. Any other value falls back
     * to the points-source mapping.
     */
    public final int mode;
    public final TrackViewModel viewModel;

    public TrackDataMapper(TrackViewModel trackViewModel, int mode) {
        super(1);
        this.mode = mode;
        this.viewModel = trackViewModel;
    }

    @Override // app.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
            case 3:
                return mapSource((LogConfig) obj);
            case 1:
            case 2:
                return toTrackPath((List) obj);
            default:
                return mapSource((LogConfig) obj);
        }
    }

    public final LiveData mapSource(LogConfig logConfig) {
        Long l;
        Context context;
        switch (this.mode) {
            case 0:
                // Source ordinal 0 yields null, ordinal 1 yields the recording-track query, and
                // ordinal 2 yields a stored-track query or, with no trackId, the recording-track
                // query.
                int iOrdinal = logConfig.logSource.ordinal();
                if (iOrdinal != 0 && iOrdinal != 1) {
                    if (iOrdinal != 2) {
                        // An ordinal above 2 matches no branch and throws.
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    l = logConfig.trackId;
                    if (l == null) {
                        Context context2 = this.viewModel.appContext;
                        if (context2 != null) {
                            // With no trackId, the annotations of the track currently recording
                            // are shown.
                            return TrackViewModel.queryCurrentAnnotations(this.viewModel, context2);
                        }
                        // setSource assigns appContext before it sets sourceData, so a LogConfig
                        // normally arrives with the context already present.
                        Intrinsics.throwUninitializedPropertyAccessException("appContext");
                        throw null;
                    }
                    long jLongValue = l.longValue();
                    context = this.viewModel.appContext;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appContext");
                        throw null;
                    }
                    TrackViewModel trackViewModel = this.viewModel;
                    Long l2;
                    // The query is rebuilt only when there is no cached query, no cached id, or a
                    // different id. For example, if id 5 is cached and 5 is requested, the
                    // existing LiveData is returned; a request for 7 builds a new query.
                    if (trackViewModel.trackAnnotations == null || (l2 = trackViewModel.cachedTrackId) == null || l2.longValue() != jLongValue) {
                        TrackingDatabase.Companion.getClass();
                        TrackDaoImpl trackDaoImpl = (TrackDaoImpl) TrackingDatabaseAccess.getDatabase().getTrackDao();
                        trackDaoImpl.getClass();
                        // Selects all annotations of one track, oldest first.
                        RoomSQLiteQuery cursorHolderCreate = RoomSQLiteQuery.acquire("SELECT * from annotation WHERE trackid = ? ORDER BY created ASC", 1);
                        cursorHolderCreate.bindLong(1, jLongValue);
                        // createLiveData reruns TrackQueryTask whenever the annotation table
                        // changes, and switchMap passes each result to AnnotationMapper mode 1.
                        this.viewModel.trackAnnotations = Transformations.switchMap(trackDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"annotation"}, new TrackQueryTask(trackDaoImpl, cursorHolderCreate, 0)), new AnnotationMapper(context, 1));
                        // A different id means the cached points belong to another track, so they
                        // are dropped. With the same id, only the annotation query was missing and
                        // the points stay valid.
                        if (!Long.valueOf(jLongValue).equals(this.viewModel.cachedTrackId)) {
                            this.viewModel.trackPoints = null;
                        }
                        this.viewModel.cachedTrackId = Long.valueOf(jLongValue);
                    }
                    LiveData liveData = this.viewModel.trackAnnotations;
                    if (liveData != null) {
                        return liveData;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("trackAnnotations");
                    throw null;
                }
                // Ordinal 0 gives null, which Transformations.map passes on as the emitted value.
                if (iOrdinal == 0) {
                    return null;
                }
                Context context3 = this.viewModel.appContext;
                if (context3 != null) {
                    return TrackViewModel.queryCurrentAnnotations(this.viewModel, context3);
                }
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            default:
                int iOrdinal2 = logConfig.logSource.ordinal();
                if (iOrdinal2 != 0 && iOrdinal2 != 1) {
                    if (iOrdinal2 != 2) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    l = logConfig.trackId;
                    if (l == null) {
                        // With no trackId, the waypoints of the track currently recording are
                        // shown.
                        return TrackViewModel.queryCurrentPoints(this.viewModel);
                    }
                    long jLongValue2 = l.longValue();
                    TrackViewModel trackViewModel2 = this.viewModel;
                    Long l3;
                    // Same reuse rule as for annotations, keyed on the same cachedTrackId.
                    if (trackViewModel2.trackPoints == null || (l3 = trackViewModel2.cachedTrackId) == null || l3.longValue() != jLongValue2) {
                        TrackingDatabase.Companion.getClass();
                        TrackDaoImpl eventDao = TrackingDatabaseAccess.getDatabase().getEventDao();
                        eventDao.getClass();
                        // Reads latitude, longitude, accuracy and creation time of one track's
                        // waypoints, oldest first.
                        RoomSQLiteQuery cursorHolderCreate2 = RoomSQLiteQuery.acquire("SELECT waypoint.llat, waypoint.llng, waypoint.lacc, waypoint.created from waypoint WHERE trackid = ? ORDER BY created ASC", 1);
                        cursorHolderCreate2.bindLong(1, jLongValue2);
                        // switchMap hands each result to TrackDataMapper mode 2, which runs
                        // toTrackPath.
                        this.viewModel.trackPoints = Transformations.switchMap(eventDao.database.getInvalidationTracker().createLiveData(new String[]{"waypoint"}, new WaypointLoader(eventDao, cursorHolderCreate2, 2)), new TrackDataMapper(this.viewModel, 2));
                        if (!Long.valueOf(jLongValue2).equals(this.viewModel.cachedTrackId)) {
                            // Keeps the annotation cache in step with cachedTrackId so it is never
                            // reused for a different track.
                            this.viewModel.trackAnnotations = null;
                        }
                        this.viewModel.cachedTrackId = Long.valueOf(jLongValue2);
                    }
                    LiveData liveData2 = this.viewModel.trackPoints;
                    if (liveData2 != null) {
                        return liveData2;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("trackPoints");
                    throw null;
                }
                if (iOrdinal2 == 0) {
                    return null;
                }
                return TrackViewModel.queryCurrentPoints(this.viewModel);
        }
    }

    /**
     * Builds one LatLng per waypoint, in input order; accuracy is not carried over. The start time
     * is the first waypoint's created value, or null for an empty list. For example, two waypoints
     * give a two-point path stamped with the first waypoint's time.
     */
    public final TrackPoints toTrackPath(List list) {
        switch (this.mode) {
            case 1:
            default:
                Intrinsics.checkNotNullParameter(list, "pointsList");
                ArrayList arrayList = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    WaypointCoordinates waypointCoordinates = (WaypointCoordinates) it.next();
                    this.viewModel.getClass();
                    arrayList.add(new LatLng(waypointCoordinates.latitude, waypointCoordinates.longitude));
                }
                return new TrackPoints(arrayList, !list.isEmpty() ? ((WaypointCoordinates) list.get(0)).created : null);
        }
    }
}
