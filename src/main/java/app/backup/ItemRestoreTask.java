/*
 * Writes back the scripts that differed during a restore, skipping those the user chose to keep,
 * and syncs each written script's settings through RestoreJob. It takes the static
 * PendingQueue.pendingItems list and clears it before doing anything else. Progress and COMPLETED
 * are reported on the restore job's view model. Like the controller's workers, it ends by dropping
 * both directory caches and clearing busy.
 */
package app.backup;

import app.script.store.Script;
import app.script.store.ScriptDao;
import app.script.store.SettingsDao;

import com.bravovel.elegantteleprompter.data.AppDatabase;

import pending.PendingItem;
import pending.PendingQueue;

import model.ProgressState;

import m3.RecoveryViewModel;

import status.ProcessStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Applies a list of scripts to the database after a restore. items and PendingQueue.pendingItems
 * are read in parallel by index, so both must be in the same order and pendingItems must hold at
 * least as many entries.
 */
public final class ItemRestoreTask implements Runnable {
    public final BackupController controller;
    /**
     * Elements are cast to Script, and each one is written by id. The conflict copies built in
     * startRestore carry the stored script's id.
     */
    public final List items;

    public ItemRestoreTask(BackupController backupController, List list) {
        this.controller = backupController;
        this.items = list;
    }

    @Override
    public final void run() {
        ArrayList pendingItems = PendingQueue.pendingItems;
        // The static list is taken and cleared first, so each queued list is used by one run only.
        PendingQueue.pendingItems = null;
        BackupController backupController = this.controller;
        RestoreJob restoreJob = backupController.restoreJob;
        restore:
        {
            // When the store is not loaded, nothing is written and no status is posted, but the
            // cleanup at the end still runs.
            if (((BackupStore) restoreJob.store).loaded) {
                List list = this.items;
                int size = list.size();
                RecoveryViewModel recoveryViewModel = (RecoveryViewModel) restoreJob.viewModel;
                if (recoveryViewModel != null) {
                    ProgressState progressState = recoveryViewModel.progress;
                    progressState.max = size;
                    progressState.notifyFieldChanged(4);
                    progressState.label = "";
                    progressState.done = 0;
                    progressState.notifyFieldChanged(3);
                    progressState.notifyFieldChanged(1);
                    recoveryViewModel.restoreStatus.postValue(ProcessStatus.STARTED);
                }
                ScriptDao scriptDao = AppDatabase.getInstance().scriptDao();
                SettingsDao settingsDao = AppDatabase.getInstance().settingsDao();
                HashMap settingsById = RestoreJob.indexSettings(settingsDao);
                // Every item counts toward progress, kept or not: with 4 items, done goes from 1
                // to 4.
                for (int i = 0; i < size; i++) {
                    Script script = (Script) list.get(i);
                    RecoveryViewModel progressTarget = (RecoveryViewModel) restoreJob.viewModel;
                    if (progressTarget != null) {
                        ProgressState progressState = progressTarget.progress;
                        progressState.label = script.title;
                        progressState.done = i + 1;
                        progressState.notifyFieldChanged(3);
                        progressState.notifyFieldChanged(1);
                    }
                    // Only entries the user did not mark as kept get overwritten.
                    if (!((PendingItem) pendingItems.get(i)).keep) {
                        // Replaces the stored row that has the same id with the backed-up text,
                        // then syncs that script's settings.
                        scriptDao.updateScript(script);
                        // A false result ends the loop without posting COMPLETED. Cleanup still
                        // runs.
                        if (!restoreJob.syncSettings(settingsDao, settingsById, script)) {
                            break restore;
                        }
                    }
                }
                RecoveryViewModel doneTarget = (RecoveryViewModel) restoreJob.viewModel;
                if (doneTarget != null) {
                    doneTarget.restoreStatus.postValue(ProcessStatus.COMPLETED);
                }
            }
        }
        // Drops the caches built during the restore, then frees the controller for its next job.
        BackupStore backupStore = backupController.store;
        backupStore.rootDir.childCache = null;
        backupStore.backupDir.childCache = null;
        backupController.busy = false;
    }
}
