/*
 * Holds which track source a screen shows and exposes annotationsData and pointsData, which
 * recompute each time setSource sets a new LogConfig. Both are maps over sourceData through
 * TrackDataMapper, modes 0 and 3. Their values are themselves LiveData sources, or null. The
 * recording-track queries are built at most once per view model and then kept. Per-track queries
 * are kept only while cachedTrackId matches the requested track.
 */
package app.shutter;

import app.track.db.TrackConverters;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import androidx.lifecycle.Transformations;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.RoomSQLiteQuery;
import logging.Logger2;
import app.track.TrackStatus;
import app.track.db.TrackDao;
import app.track.db.TrackDaoImpl;
import app.track.db.TrackQueryTask;
import app.track.db.TrackingDatabaseAccess;
import app.track.db.WaypointLoader;

import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;

import java.security.InvalidParameterException;

public final class TrackViewModel extends ViewModel {
    /**
     * Application context stored by setSource and used to build AnnotationMapper. It is null until
     * setSource runs.
     */
    public Context appContext;
    public LiveData currentAnnotations;
    public LiveData currentPoints;
    /**
     * Id of the track whose queries sit in trackAnnotations and trackPoints. Both depend on it, so
     * rebuilding one for a new id clears the other.
     */
    public Long cachedTrackId;
    public final LiveData pointsData;
    public final MutableLiveData sourceData;
    public LiveData trackAnnotations;
    public LiveData trackPoints;
    public final LiveData annotationsData;

    public TrackViewModel() {
        MutableLiveData mutableLiveData = new MutableLiveData();
        this.sourceData = mutableLiveData;
        // sourceData must exist before these maps are built, because both observe it.
        this.pointsData = Transformations.map(mutableLiveData, new TrackDataMapper(this, 3));
        this.annotationsData = Transformations.map(mutableLiveData, new TrackDataMapper(this, 0));
    }

    public final TrackSource getSource() {
        LogConfig logConfig = (LogConfig) sourceData.getValue();
        if (logConfig != null) {
            return logConfig.logSource;
        }
        return null;
    }

    /**
     * A DB source without a trackId is logged and thrown before any state changes, and a null
     * context throws on getApplicationContext. Storing the application context means the view
     * model holds no reference to a shorter-lived context.
     */
    public final void setSource(TrackSource trackSource, Long trackId, Context context) {
        if (trackSource == TrackSource.DB && trackId == null) {
            InvalidParameterException invalidParameterException = new InvalidParameterException("DB log source requires trackId and context");
            Logger2.forest.logThrowable(invalidParameterException);
            throw invalidParameterException;
        }
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "appContext.applicationContext");
        this.appContext = applicationContext;
        LogConfig logConfig = new LogConfig();
        logConfig.logSource = trackSource;
        logConfig.trackId = trackId;
        // LiveData.setValue must be called on the main thread. It makes both mapped sources
        // recompute for active observers.
        sourceData.setValue(logConfig);
    }

    public static final LiveData queryCurrentAnnotations(TrackViewModel trackViewModel, Context context) {
        // Built on first call only. Later calls return the same LiveData whatever context they
        // pass.
        if (trackViewModel.currentAnnotations == null) {
            TrackingDatabase.Companion.getClass();
            TrackDao trackDao = TrackingDatabaseAccess.getDatabase().getTrackDao();
            TrackStatus trackStatus = TrackStatus.RECORDING;
            TrackDaoImpl trackDaoImpl = (TrackDaoImpl) trackDao;
            trackDaoImpl.getClass();
            // Selects annotations of tracks whose status equals the RECORDING code. It watches the
            // track table as well, so a status change also reruns the query.
            RoomSQLiteQuery cursorHolderCreate = RoomSQLiteQuery.acquire("SELECT annotation.* from annotation INNER JOIN track ON annotation.trackid = track._id WHERE track.status = ?  ORDER BY created ASC", 1);
            trackDaoImpl.converters.getClass();
            Integer num = TrackConverters.statusToCode(trackStatus);
            if (num == null) {
                // With no status code, the comparison is against NULL, which under SQL rules
                // matches no rows.
                cursorHolderCreate.bindNull(1);
            } else {
                cursorHolderCreate.bindLong(1, num.intValue());
            }
            // Each query result passes through AnnotationMapper mode 0.
            trackViewModel.currentAnnotations = Transformations.switchMap(trackDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"annotation", "track"}, new TrackQueryTask(trackDaoImpl, cursorHolderCreate, 2)), new AnnotationMapper(context, 0));
        }
        LiveData liveData = trackViewModel.currentAnnotations;
        if (liveData != null) {
            return liveData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("currentAnnotations");
        throw null;
    }

    public static final LiveData queryCurrentPoints(TrackViewModel trackViewModel) {
        // Built on first call only and then reused for the life of the view model.
        if (trackViewModel.currentPoints == null) {
            TrackingDatabase.Companion.getClass();
            TrackDaoImpl trackDaoImpl = TrackingDatabaseAccess.getDatabase().getEventDao();
            TrackStatus trackStatus = TrackStatus.RECORDING;
            trackDaoImpl.getClass();
            RoomSQLiteQuery cursorHolderCreate = RoomSQLiteQuery.acquire("SELECT waypoint.llat, waypoint.llng, waypoint.lacc, waypoint.created from waypoint INNER JOIN track ON waypoint.trackid = track._id WHERE track.status = ?  ORDER BY waypoint.created ASC", 1);
            trackDaoImpl.converters.getClass();
            Integer num = TrackConverters.statusToCode(trackStatus);
            if (num == null) {
                cursorHolderCreate.bindNull(1);
            } else {
                cursorHolderCreate.bindLong(1, num.intValue());
            }
            // Reruns when waypoint or track rows change, and maps each waypoint list through
            // TrackDataMapper mode 1 into TrackPoints.
            trackViewModel.currentPoints = Transformations.switchMap(trackDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"waypoint", "track"}, new WaypointLoader(trackDaoImpl, cursorHolderCreate, 1)), new TrackDataMapper(trackViewModel, 1));
        }
        LiveData liveData = trackViewModel.currentPoints;
        if (liveData != null) {
            return liveData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("currentPoints");
        throw null;
    }
}
