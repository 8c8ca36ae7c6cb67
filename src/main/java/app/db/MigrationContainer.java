/*
 * Keeps migrations grouped by start version, each group a TreeMap keyed by end version, and
 * reports which string values under each key match a set of versions.
 */
package app.db;

import android.util.Log;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class MigrationContainer {
    /**
     * Either the LinkedHashMap filled by addMigrations, which keeps start versions in
     * first-insertion order, or a map supplied to the second constructor.
     */
    public final Map migrations;

    public MigrationContainer() {
        this.migrations = new LinkedHashMap();
    }

    public final void addMigrations(q2.a_2... newMigrations) {
        om.g_2.m(newMigrations, "migrations");
        for (q2.a_2 migration : newMigrations) {
            Integer startVersion = Integer.valueOf(migration.a);
            Object obj = this.migrations.get(startVersion);
            if (obj == null) {
                obj = new TreeMap();
                this.migrations.put(startVersion, obj);
            }
            TreeMap treeMap = (TreeMap) obj;
            int i = migration.b;
            if (treeMap.containsKey(Integer.valueOf(i))) {
                // A second migration with the same start and end versions replaces the first; this
                // warning is the only trace of it.
                Log.w("ROOM", "Overriding migration " + treeMap.get(Integer.valueOf(i)) + " with " + migration);
            }
            treeMap.put(Integer.valueOf(i), migration);
        }
    }

    public MigrationContainer(Map map) {
        this.migrations = map;
    }

    /**
     * Every key of the map appears in the result, with an unmodifiable set of the string values
     * whose inner keys are in startVersions; e.g. key a mapped to {1: x, 2: y} with versions [2]
     * gives a mapped to {y}.
     */
    public final HashMap getMatchingNames(Collection startVersions) {
        HashMap hashMap = new HashMap();
        Map map = this.migrations;
        for (String key : (Set<String>) map.keySet()) {
            Set names;
            if (!map.containsKey(key)) {
                names = Collections.emptySet();
            } else {
                HashSet matches = new HashSet();
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) map.get(key)).entrySet()) {
                    if (startVersions.contains(entry.getKey())) {
                        matches.add((String) entry.getValue());
                    }
                }
                names = Collections.unmodifiableSet(matches);
            }
            hashMap.put(key, names);
        }
        return hashMap;
    }
}
