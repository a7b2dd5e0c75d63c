package app.script.store;

import com.bravovel.elegantteleprompter.data.AppDatabase;

import java.util.List;

/**
 * Writes go through b9.s_2.c with (false, true) and reads with (true, false). Keep the same pair
 * when adding methods.
 */
public final class ScriptSettingsDaoImpl
implements SettingsDao {
    public final x1.q_2 database;
    public final ScriptSettingsDeleteAdapter deletionAdapter;
    public final ScriptSettingsInsertAdapter insertionAdapter;
    public final ScriptSettingsUpdateAdapter updateAdapter;

    /**
     * The three adapters are created once and shared by every call.
     */
    public ScriptSettingsDaoImpl(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.insertionAdapter = new ScriptSettingsInsertAdapter();
        this.deletionAdapter = new ScriptSettingsDeleteAdapter();
        this.updateAdapter = new ScriptSettingsUpdateAdapter();
    }

    @Override
    public final int deleteSettings(DisplaySettings displaySettings) {
        // The task must return an Integer, since a null result would throw when unboxed to int.
        return (Integer) b9.s_2.c(this.database, false, true, new SettingsUpsertTask(this, displaySettings));
    }

    @Override
    public final void deleteAllSettings() {
        b9.s_2.c(this.database, false, true, new b9.b0_2(1));
    }

    @Override
    public final List<DisplaySettings> getAllSettings() {
        return (List) b9.s_2.c(this.database, true, false, new AllSettingsQuery());
    }

    @Override
    public final long insertSettings(DisplaySettings displaySettings) {
        // The result is unboxed to long, so a null from the task would throw.
        return (Long) b9.s_2.c(this.database, false, true, new ScriptLabelTask(this, 1, displaySettings));
    }

    @Override
    public final x1.x_2 observeSettingsById(int n) {
        // The observed query is registered against the script_settings table only.
        return this.database.d().a(new String[]{"script_settings"}, new SettingsByScriptQuery(n));
    }

    @Override
    public final void setScale(float scale) {
        b9.s_2.c(this.database, false, true, new StepUpdateTask(scale));
    }

    @Override
    public final void updateSettings(DisplaySettings displaySettings) {
        b9.s_2.c(this.database, false, true, new SettingsSaveTask(this, displaySettings));
    }
}
