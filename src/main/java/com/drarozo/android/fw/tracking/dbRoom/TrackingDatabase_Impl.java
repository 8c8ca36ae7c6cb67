/*
 * Room database implementation with three tables, track, waypoint and annotation, opened at schema
 * version 6. The DAO getters create their objects lazily with double-checked locking on this.
 * createOpenHelper wires in OpenDelegate, which creates the tables, indexes and Room's identity
 * row. The invalidation tracker is told about all three tables. clearAllTables empties them in one
 * transaction, then checkpoints the log and vacuums.
 */
package com.drarozo.android.fw.tracking.dbRoom;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.track.db.TrackDao;
import app.track.db.TrackDaoImpl;
import app.track.db.TrackRecord;
import app.track.db.TrackRecordImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("all")
public final class TrackingDatabase_Impl extends TrackingDatabase {
  public static final int INITIAL_STATE;

  static {
    INITIAL_STATE = 0;
  }

  /**
   * Volatile, so the unlocked first read in a getter sees a fully built object; the same holds for
   * the other two DAO fields.
   */
  public volatile TrackRecordImpl trackDao;

  /**
   * Built by getTrackDao with second argument 1; getEventDao keeps its own separate instance,
   * built with 0, in waypointDao.
   */
  public volatile TrackDaoImpl annotationDao;

  public volatile TrackDaoImpl waypointDao;

  /**
   * The fast path skips locking once the DAO exists; the second check inside the lock stops two
   * threads from each building one.
   */
  @Override
  public final TrackDao getTrackDao() {
    if (annotationDao != null) {
      return annotationDao;
    } else {
      synchronized(this) {
        if(annotationDao == null) {
          annotationDao = new TrackDaoImpl(this, 1);
        }
        return annotationDao;
      }
    }
  }

  @Override
  public final TrackRecord getLocationDao() {
    if (trackDao != null) {
      return trackDao;
    } else {
      synchronized(this) {
        if(trackDao == null) {
          trackDao = new TrackRecordImpl(this);
        }
        return trackDao;
      }
    }
  }

  @Override
  public final TrackDaoImpl getEventDao() {
    if (waypointDao != null) {
      return waypointDao;
    } else {
      synchronized(this) {
        if(waypointDao == null) {
          waypointDao = new TrackDaoImpl(this, 0);
        }
        return waypointDao;
      }
    }
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The first hash string is the same one that createAllTables writes into room_master_table; a
    // schema change needs both to change together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new OpenDelegate(this, 6), "491f4f62dfe85917e873285c74f389bf", "ac5bc63c199114f8bf20b74ae1f385b7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false);
    // The helper comes from the factory in config, so the SQLite implementation is the one that
    // config carries.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These table names receive change notifications; the empty maps mean there are no shadow
    // tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "track","waypoint","annotation");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO class maps to an empty list, meaning no type converters are required.
    _typeConvertersMap.put(TrackRecord.class, Collections.emptyList());
    _typeConvertersMap.put(TrackDaoImpl.class, Collections.emptyList());
    _typeConvertersMap.put(TrackDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The three deletes commit or roll back together as one transaction.
      _db.execSQL("DELETE FROM `track`");
      _db.execSQL("DELETE FROM `waypoint`");
      _db.execSQL("DELETE FROM `annotation`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, even if a delete failed; the FULL checkpoint moves the write-ahead log
      // into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when an outer transaction is
      // still open around this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Creates and opens the schema: the tables track, waypoint and annotation with the columns that
   * the DAOs and their adapters read and write.
   */
  static final class OpenDelegate extends RoomOpenHelper.Delegate {
      public final TrackingDatabase_Impl database;

      OpenDelegate(TrackingDatabase_Impl database, int version) {
          super(version);
          this.database = database;
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
          // IF NOT EXISTS makes each create a no-op for tables or indexes that already exist.
          db.execSQL("CREATE TABLE IF NOT EXISTS `track` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created` INTEGER, `updated` INTEGER, `name` TEXT, `filename` TEXT, `status` INTEGER, `nowp` INTEGER, `len` REAL, `note` TEXT, `image` BLOB, `bnelat` REAL, `bnelng` REAL, `bswlat` REAL, `bswlng` REAL)");
          db.execSQL("CREATE TABLE IF NOT EXISTS `waypoint` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trackid` INTEGER NOT NULL, `created` INTEGER, `note` TEXT, `elev` REAL, `speed` REAL, `bearing` REAL, `desc` TEXT, `src` TEXT, `link` TEXT, `accuracy` REAL, `vacc` REAL, `sacc` REAL, `bacc` REAL, `llat` REAL NOT NULL, `llng` REAL NOT NULL, `lacc` REAL)");
          // Each child table gets an index on trackid, so rows for one track can be found without
          // a full scan.
          db.execSQL("CREATE INDEX IF NOT EXISTS `index_waypoint_trackid` ON `waypoint` (`trackid`)");
          db.execSQL("CREATE TABLE IF NOT EXISTS `annotation` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trackid` INTEGER NOT NULL, `created` INTEGER, `mime` TEXT, `handle` TEXT, `note` TEXT, `coordlat` REAL NOT NULL, `coordlng` REAL NOT NULL, `coordacc` REAL)");
          db.execSQL("CREATE INDEX IF NOT EXISTS `index_annotation_trackid` ON `annotation` (`trackid`)");
          db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
          // Single row with fixed id 42; INSERT OR REPLACE overwrites it rather than adding a
          // second row.
          db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '491f4f62dfe85917e873285c74f389bf')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
          // Only the three data tables are dropped; room_master_table is left in place.
          db.execSQL("DROP TABLE IF EXISTS `track`");
          db.execSQL("DROP TABLE IF EXISTS `waypoint`");
          db.execSQL("DROP TABLE IF EXISTS `annotation`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
          List<? extends RoomDatabase.Callback> callbacks = database.mCallbacks;
          if (callbacks != null) {
              for (RoomDatabase.Callback callback : callbacks) {
                  callback.onCreate(db);
              }
          }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
          // The handle and invalidation tracker are set before the callbacks run, so callbacks see
          // a ready database.
          database.mDatabase = db;
          database.internalInitInvalidationTracker(db);
          List<? extends RoomDatabase.Callback> callbacks = database.mCallbacks;
          if (callbacks != null) {
              for (RoomDatabase.Callback callback : callbacks) {
                  callback.onOpen(db);
              }
          }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
          // Always reports a valid schema, so no tables or columns on disk are compared with what
          // the code expects.
          return new RoomOpenHelper.ValidationResult(true, null);
      }
  }
}
