/*
 * Implements the display-settings DAO by handing each operation to a Function1 task that
 * DBUtil.performBlocking runs on the database. The three entity adapters are created once in the
 * constructor, and some tasks receive this object, through which its adapters are reachable.
 * observeSettingsByScript returns LiveData that the invalidation tracker refreshes when
 * script_settings changes.
 */
package app.script.store;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import com.bravovel.elegantteleprompter.data.AppDatabase;

import java.util.List;

/**
 * Writes go through DBUtil.performBlocking with (false, true) and reads with (true, false). Keep the same pair
 * when adding methods.
 */
public final class ScriptSettingsDaoImpl
implements SettingsDao {
    /**
     * Held as RoomDatabase, the type that performBlocking and getInvalidationTracker are called on
     * here.
     */
    public final RoomDatabase database;
    public final ScriptSettingsDeleteAdapter deletionAdapter;
    public final ScriptSettingsInsertAdapter insertionAdapter;
    public final ScriptSettingsUpdateAdapter updateAdapter;

    public ScriptSettingsDaoImpl(AppDatabase database) {
        this.database = database;
        this.insertionAdapter = new ScriptSettingsInsertAdapter();
        this.deletionAdapter = new ScriptSettingsDeleteAdapter();
        this.updateAdapter = new ScriptSettingsUpdateAdapter();
    }

    @Override
    public final int updateSettings(DisplaySettings displaySettings) {
        // The task's Integer result is unboxed to the int return value.
        return (Integer) DBUtil.performBlocking(this.database, false, true, new SettingsUpsertTask(this, displaySettings));
    }

    @Override
    public final void deleteAllSettings() {
        DBUtil.performBlocking(this.database, false, true, new DeleteAllSettingsQuery());
    }

    @Override
    public final List<DisplaySettings> getAllSettings() {
        return (List) DBUtil.performBlocking(this.database, true, false, new AllSettingsQuery());
    }

    @Override
    public final long insertSettings(DisplaySettings displaySettings) {
        // The task's Long result is unboxed to the long return value.
        return (Long) DBUtil.performBlocking(this.database, false, true, new ScriptLabelTask(this, 1, displaySettings));
    }

    @Override
    public final LiveData observeSettingsByScript(int scriptId) {
        // false tells createLiveData not to run the query in a transaction, and scriptId is
        // captured by the query task for each rerun.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"script_settings"}, false, new SettingsByScriptQuery(scriptId));
    }

    @Override
    public final void setScale(float scale) {
        DBUtil.performBlocking(this.database, false, true, new StepUpdateTask(scale));
    }

    @Override
    public final void deleteSettings(DisplaySettings displaySettings) {
        DBUtil.performBlocking(this.database, false, true, new SettingsDeleteCallable(this, displaySettings));
    }
}
