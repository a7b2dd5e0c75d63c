package app.prompter.ui;

import com.bravovel.elegantteleprompter.data.AppDatabase;

import app.script.store.DisplaySettings;

/**
 * When run, deletes the given script's own display settings row.
 */
public final class SettingsDeleteTask implements Runnable {
    public final DisplaySettings item;

    public SettingsDeleteTask(DisplaySettings displaySettings) {
        this.item = displaySettings;
    }

    @Override
    public final void run() {
        AppDatabase.getInstance().settingsDao().deleteSettings(this.item);
    }
}
