/*
 * Runnable that deletes all settings rows through the app database's settings DAO.
 */
package app.core;

import com.bravovel.elegantteleprompter.data.AppDatabase;

public final class ClearSettingsTask implements Runnable {

    @Override
    public final void run() {
        AppDatabase.getInstance().settingsDao().deleteAllSettings();
    }
}
