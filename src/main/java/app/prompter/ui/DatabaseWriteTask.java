/*
 * Inserts the DisplaySettings passed at construction through the shared AppDatabase settings DAO
 * when run, so the write happens on whichever thread runs the task.
 */
package app.prompter.ui;

import com.bravovel.elegantteleprompter.data.AppDatabase;

import app.script.store.DisplaySettings;

public final class DatabaseWriteTask implements Runnable {
    public final DisplaySettings item;

    public DatabaseWriteTask(DisplaySettings displaySettings) {
        this.item = displaySettings;
    }

    @Override
    public final void run() {
        AppDatabase.getInstance().settingsDao().insertSettings(this.item);
    }
}
