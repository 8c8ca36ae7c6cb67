package com.drarozo.android.fw.tracking.dbRoom;

import androidx.appcompat.widget.w3_2;

import jobs.ViewClickListener;

import app.db.d_2;
import app.db.e0_2;
import app.db.o_2;

import app.track.db.TrackDao;
import app.track.db.TrackDaoImpl;
import app.track.db.TrackRecord;

import u2.c_2;
import u2.e_2;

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
   * Volatile lets the unlocked first check see only a fully constructed DAO; creation happens once
   * under the lock.
   */
  public volatile w3_2 trackDao;

  public volatile TrackDaoImpl annotationDao;

  public volatile TrackDaoImpl waypointDao;

  @Override
  public final TrackDao getTrackDao() {
    if (annotationDao != null) {
      return annotationDao;
    } else {
      synchronized(this) {
        if(annotationDao == null) {
          // getTrackDao and getEventDao each cache their own TrackDaoImpl, built with 1 and 0.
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
          trackDao = new w3_2(this);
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
  public final e_2 e(final d_2 config) {
    final e0_2 _openCallback = new e0_2(config, new ViewClickListener(this, 6, 1), "491f4f62dfe85917e873285c74f389bf", "ac5bc63c199114f8bf20b74ae1f385b7");
    final c_2 _sqliteConfig = new c_2(config.a, config.b, _openCallback, false, false);
    final e_2 _helper = config.c.e(_sqliteConfig);
    return _helper;
  }

  @Override
  public final o_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty and presized to zero; only the three named tables are passed.
    return new o_2(this, _shadowTablesMap, _viewTables, "track","waypoint","annotation");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> i() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each type is registered with an empty converter list.
    _typeConvertersMap.put(TrackRecord.class, Collections.emptyList());
    _typeConvertersMap.put(TrackDaoImpl.class, Collections.emptyList());
    _typeConvertersMap.put(TrackDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set h() {
    // Returns a new empty set on every call.
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List f(final LinkedHashMap autoMigrationSpecs) {
    // Ignores the given specs and always returns a new empty list.
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }
}
