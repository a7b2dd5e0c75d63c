package app.backup;

import app.script.store.DisplaySettings;
import app.script.store.Script;
import app.script.store.SettingsDao;

import java.io.IOException;
import java.util.HashMap;

/**
 * Holds what a restore run needs, and brings a script's saved settings back into the database.
 */
public final class RestoreJob {
    public Object store;
    public Object viewModel;

    public RestoreJob(Object store) {
        this.store = store;
    }

    /**
     * Every stored settings row by the id of the script it belongs to.
     */
    public static HashMap indexSettings(SettingsDao settingsDao) {
        HashMap<Integer, DisplaySettings> index = new HashMap<>();
        for (DisplaySettings settings : settingsDao.getAllSettings()) {
            index.put(settings.cachedId, settings);
        }
        return index;
    }

    /**
     * Reads the settings saved under the script's title and stores them for the script: a new row
     * when it has none, an update when they differ. A script with no saved settings is left alone.
     * A read failure returns false.
     */
    public final boolean syncSettings(SettingsDao settingsDao, HashMap index, Script script) {
        DisplaySettings saved;
        try {
            saved = ((BackupStore) this.store).readSettings(script.title);
        } catch (IOException e) {
            return false;
        }
        if (saved == null) {
            return true;
        }
        saved.cachedId = script.scriptId;
        DisplaySettings stored = (DisplaySettings) index.get(script.scriptId);
        if (stored == null) {
            settingsDao.insertSettings(saved);
        } else if (!stored.equals(saved)) {
            saved.rowId = stored.rowId;
            settingsDao.updateSettings(saved);
        }
        return true;
    }
}
