/*
 * Concrete Room database behind AppDatabase. It names the four tables the invalidation tracker
 * watches and clears, returns ScriptDatabaseCallback as the open delegate, and declares no
 * auto-migrations or type converters. Each DAO accessor creates its implementation once under a
 * lock on this instance and returns that same object afterwards.
 */
package com.bravovel.elegantteleprompter.data;

import androidx.sqlite.SQLiteConnection;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import app.script.store.LabelDao;
import app.script.store.LabelDaoImpl;
import app.script.store.ScriptDao;
import app.script.store.ScriptDaoImpl;
import app.script.store.ScriptDatabaseCallback;
import app.script.store.ScriptSettingsDaoImpl;
import app.script.store.SettingsDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile so a DAO written inside the synchronized block is visible to threads returning from
     * the unlocked fast path.
     */
    public volatile ScriptDaoImpl scriptDao;

    public volatile LabelDaoImpl labelDao;

    public volatile ScriptSettingsDaoImpl settingsDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views, so change
        // notices come only from the four listed tables.
        var shadowTablesMap = new HashMap<String, String>(0);
        var viewTables = new HashMap<String, Set<String>>(0);

        return new InvalidationTracker(this, shadowTablesMap, viewTables,
                "scripts", "script_settings", "labels",
                "scripts_labels");
    }

    @Override
    public final void clearAllTables() {
        // true: the schema has foreign keys, so they are deferred while the tables are emptied.
        performClear(true, "scripts", "script_settings", "labels", "scripts_labels");
    }

    /**
     * Lets the open delegate, a class in another package, run the tracker's setup on each open.
     */
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        // Room asks this delegate to create, check and open the schema; it receives this database
        // so it can reach initInvalidationTracker.
        return new ScriptDatabaseCallback(this);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>,
            AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations; schema changes go through the manual migrations added in
        // AppDatabase.getInstance.
        return new ArrayList<>();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list, telling Room none of them needs a type converter.
        var converterMap = new HashMap<Class<?>, List<Class<?>>>();
        converterMap.put(ScriptDao.class, Collections.emptyList());
        converterMap.put(SettingsDao.class, Collections.emptyList());
        converterMap.put(LabelDao.class, Collections.emptyList());
        return converterMap;
    }

    @Override
    public final LabelDao labelDao() {
        // Fast path reads the volatile field without locking; the null check is repeated inside
        // the lock because another thread may have created the DAO in the meantime.
        if (labelDao != null) {
            return labelDao;
        } else {
            synchronized (this) {
                if (labelDao == null) {
                    labelDao = new LabelDaoImpl(this);
                }
                return labelDao;
            }
        }
    }

    @Override
    public final ScriptDao scriptDao() {
        if (scriptDao != null) {
            return scriptDao;
        } else {
            synchronized (this) {
                if (scriptDao == null) {
                    scriptDao = new ScriptDaoImpl(this);
                }
                return scriptDao;
            }
        }
    }

    @Override
    public final SettingsDao settingsDao() {
        if (settingsDao != null) {
            return settingsDao;
        } else {
            synchronized (this) {
                if (settingsDao == null) {
                    settingsDao = new ScriptSettingsDaoImpl(this);
                }
                return settingsDao;
            }
        }
    }
}
