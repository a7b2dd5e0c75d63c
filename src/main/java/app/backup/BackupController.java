/*
 * Runs backup and restore passes between the app's script database and a user-chosen document
 * tree, each on the shared executor from AppExecutors. A backup writes each script as a text file
 * in the root directory, then each settings row as JSON in the settings directory through
 * BackupStore. A restore lists the root's entries, inserts scripts it does not know, collects
 * scripts whose text changed as conflicts, and syncs settings for scripts whose text is unchanged.
 * Progress and outcome go to the RecoveryViewModel held by each job. Both passes need
 * store.loaded, and each worker drops the directory caches and clears busy when it ends.
 */
package app.backup;

import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import app.core.AppExecutors;
import app.script.store.DisplaySettings;
import app.script.store.Script;
import app.script.store.ScriptDao;
import app.script.store.SettingsDao;

import com.bravovel.elegantteleprompter.data.AppDatabase;

import jobs.BackupJob;

import model.ProgressState;

import m3.RecoveryViewModel;

import status.ProcessStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Runs backup and restore jobs on the shared executor. busy is checked and set on the calling
 * thread and cleared on the worker, so a second job is ignored while one runs.
 */
public final class BackupController {
    /**
     * The worker clears caches on this store, but it reads and writes through the job's own store
     * field.
     */
    public BackupStore store;
    public BackupJob backupJob;
    /**
     * Volatile so that the worker's final write of false is seen by the next start call on the
     * calling thread.
     */
    public volatile boolean busy;
    public RestoreJob restoreJob;
    public ActivityResultLauncher<Uri> folderPicker;

    /**
     * Returns at once, doing nothing, when the store is not loaded or a job is running. Otherwise
     * busy is set before the job is queued, so a second call made before the worker starts is also
     * ignored.
     */
    public final void startBackup() {
        BackupStore backupStore = this.store;
        if (backupStore.loaded && !this.busy) {
            this.busy = true;
            AppExecutors.getInstance().executor.execute(new Runnable() {
                @Override
                public final void run() {
                    BackupController backupController = BackupController.this;
                    BackupJob backupJob = backupController.backupJob;
                    // loaded is checked again on the job's store, because that is the object all
                    // writes below go through.
                    BackupStore backupStore = (BackupStore) backupJob.store;
                    if (backupStore.loaded) {
                        List<Script> allScripts = AppDatabase.getInstance().scriptDao().getAllScripts();
                        int scriptCount = allScripts.size();
                        List<DisplaySettings> allSettings = AppDatabase.getInstance().settingsDao().getAllSettings();
                        RecoveryViewModel recoveryViewModel = (RecoveryViewModel) backupJob.viewModel;
                        if (recoveryViewModel != null) {
                            // Progress covers scripts first, then settings. For example, 3 scripts
                            // and 2 settings rows give a max of 5: scripts report done 1 to 3 and
                            // settings report 4 to 5.
                            int total = allSettings.size() + scriptCount;
                            ProgressState progressState = recoveryViewModel.progress;
                            progressState.max = total;
                            progressState.notifyFieldChanged(4);
                            progressState.label = "";
                            progressState.done = 0;
                            progressState.notifyFieldChanged(3);
                            progressState.notifyFieldChanged(1);
                            recoveryViewModel.backupStatus.postValue(ProcessStatus.STARTED);
                        }
                        // buildCache lists each directory once, so the getChild lookup inside
                        // every writeFile call reads the map instead of listing the provider again
                        // for each file.
                        if (backupStore.loaded) {
                            backupStore.rootDir.buildCache();
                            backupStore.backupDir.buildCache();
                        }
                        try {
                            // Script id to title, so each settings file is named after its script.
                            HashMap titlesById = new HashMap(scriptCount);
                            for (int i = 0; i < scriptCount; i++) {
                                Script script = allScripts.get(i);
                                String title = script.title;
                                String content = script.content;
                                // Throwing here sends control to the catch below, which posts
                                // FAILED instead of COMPLETED.
                                if (!backupStore.loaded) {
                                    throw new IOException("Backup directory is not loaded");
                                }
                                // The file name is the title plus ".txt". Restore strips that
                                // suffix to get the title back, so the title is the only key that
                                // links a script to its backup file.
                                backupStore.rootDir.writeFile(title + ".txt", content);
                                titlesById.put(script.scriptId, script.title);
                                RecoveryViewModel progressTarget = (RecoveryViewModel) backupJob.viewModel;
                                if (progressTarget != null) {
                                    ProgressState progressState = progressTarget.progress;
                                    progressState.label = script.title;
                                    progressState.done = i + 1;
                                    progressState.notifyFieldChanged(3);
                                    progressState.notifyFieldChanged(1);
                                }
                            }
                            int settingsCount = allSettings.size();
                            for (int j = 0; j < settingsCount; j++) {
                                DisplaySettings displaySettings = allSettings.get(j);
                                // cachedId is looked up in the id-to-title map. A row whose id
                                // matches no script gets a null name, and that null is passed on
                                // to writeSettings unchanged.
                                String fileName = (String) titlesById.get(displaySettings.cachedId);
                                backupStore.writeSettings(fileName, displaySettings);
                                RecoveryViewModel progressTarget = (RecoveryViewModel) backupJob.viewModel;
                                if (progressTarget != null) {
                                    ProgressState progressState = progressTarget.progress;
                                    progressState.label = fileName;
                                    // Numbering continues after the scripts: with 3 scripts, the
                                    // first settings row reports done 4.
                                    progressState.done = scriptCount + j + 1;
                                    progressState.notifyFieldChanged(3);
                                    progressState.notifyFieldChanged(1);
                                }
                            }
                            RecoveryViewModel doneTarget = (RecoveryViewModel) backupJob.viewModel;
                            if (doneTarget != null) {
                                doneTarget.backupStatus.postValue(ProcessStatus.COMPLETED);
                            }
                        } catch (IOException unused) {
                            // The first IOException from any write stops the pass. Files written
                            // before it stay in place.
                            RecoveryViewModel failedTarget = (RecoveryViewModel) backupJob.viewModel;
                            if (failedTarget != null) {
                                failedTarget.backupStatus.postValue(ProcessStatus.FAILED);
                            }
                        }
                    }
                    // Runs whether the pass completed, failed, or was skipped because the store
                    // was not loaded. busy is cleared last, so a new job cannot start until the
                    // caches are gone and later getChild calls list the provider again.
                    BackupStore store = backupController.store;
                    store.rootDir.childCache = null;
                    store.backupDir.childCache = null;
                    backupController.busy = false;
                }
            });
        }
    }

    /**
     * Uses the same gating as startBackup: nothing happens unless the store is loaded and no job
     * is running.
     */
    public final void startRestore() {
        BackupStore backupStore = this.store;
        if (backupStore.loaded && !this.busy) {
            this.busy = true;
            AppExecutors.getInstance().executor.execute(new Runnable() {
                @Override
                public final void run() {
                    BackupController backupController = BackupController.this;
                    RestoreJob restoreJob = backupController.restoreJob;
                    BackupStore backupStore = (BackupStore) restoreJob.store;
                    restore:
                    {
                        if (backupStore.loaded) {
                            ScriptDao scriptDao = AppDatabase.getInstance().scriptDao();
                            SettingsDao settingsDao = AppDatabase.getInstance().settingsDao();
                            BackupDirectory[] entries = null;
                            if (backupStore.loaded) {
                                // An existing cache supplies the entry list; without one, the root
                                // is listed directly. copyOf turns the map values into a
                                // BackupDirectory array.
                                HashMap<String, BackupDirectory> cache = backupStore.rootDir.childCache;
                                if (cache != null) {
                                    Object[] cached = cache.values().toArray();
                                    entries = Arrays.copyOf(cached, cached.length, BackupDirectory[].class);
                                } else {
                                    entries = backupStore.rootDir.listChildren();
                                }
                            }
                            // A root that is empty or was not listed skips the restore without
                            // posting any status, then falls through to cleanup.
                            if (entries != null && entries.length != 0) {
                                RecoveryViewModel recoveryViewModel = (RecoveryViewModel) restoreJob.viewModel;
                                if (recoveryViewModel != null) {
                                    int length = entries.length;
                                    ProgressState progressState = recoveryViewModel.progress;
                                    progressState.max = length;
                                    progressState.notifyFieldChanged(4);
                                    progressState.label = "";
                                    progressState.done = 0;
                                    progressState.notifyFieldChanged(3);
                                    progressState.notifyFieldChanged(1);
                                    recoveryViewModel.restoreStatus.postValue(ProcessStatus.STARTED);
                                }
                                if (backupStore.loaded) {
                                    // Caches the settings directory, so each readSettings in the
                                    // loop avoids a provider listing.
                                    backupStore.backupDir.buildCache();
                                }
                                List<Script> allScripts = scriptDao.getAllScripts();
                                // Scripts are indexed by title, the same key backup uses for file
                                // names. When two scripts share a title, the later one in the list
                                // wins.
                                HashMap scriptsByTitle = new HashMap(allScripts.size());
                                for (Script next : allScripts) {
                                    scriptsByTitle.put(next.title, next);
                                }
                                HashMap settingsById = RestoreJob.indexSettings(settingsDao);
                                // Scripts whose backed-up text differs from the stored one.
                                ArrayList<Script> conflicts = new ArrayList<>();
                                // Every entry counts toward progress, including the marker file
                                // and the settings directory, which the ".txt" check below skips.
                                for (int i = 0; i < entries.length; i++) {
                                    BackupDirectory backupDirectory = entries[i];
                                    String name = backupDirectory.getName();
                                    RecoveryViewModel progressTarget = (RecoveryViewModel) restoreJob.viewModel;
                                    if (progressTarget != null) {
                                        ProgressState progressState = progressTarget.progress;
                                        progressState.label = name;
                                        progressState.done = i + 1;
                                        progressState.notifyFieldChanged(3);
                                        progressState.notifyFieldChanged(1);
                                    }
                                    if (name.endsWith(".txt")) {
                                        // Removes the four-character suffix, so "Intro.txt" gives
                                        // "Intro". A name that is only ".txt", or only spaces
                                        // before it, leaves a blank title and is skipped.
                                        String title = name.substring(0, name.length() - 4);
                                        if (!title.trim().isEmpty()) {
                                            try {
                                                String text = backupDirectory.readText();
                                                Script script = (Script) scriptsByTitle.get(title);
                                                // There are three cases. An unknown title is
                                                // inserted along with its settings. A known title
                                                // with different text becomes a conflict and nothing
                                                // is written. A known title with identical text has
                                                // its settings synced.
                                                if (script == null) {
                                                    Script newScript = new Script(title, text);
                                                    long newId = scriptDao.insertScriptAndLink(newScript);
                                                    // Settings files are named by script title. A
                                                    // matching file is relinked to the new row by its
                                                    // id, narrowed from long to int.
                                                    DisplaySettings settings = backupStore.readSettings(newScript.title);
                                                    if (settings != null) {
                                                        settings.cachedId = (int) newId;
                                                        settingsDao.insertSettings(settings);
                                                    }
                                                } else if (!script.content.equals(text)) {
                                                    Script backedUp = new Script(title, text);
                                                    // The conflict copy carries the stored script's id,
                                                    // so a later update replaces that row instead of
                                                    // adding a new one.
                                                    backedUp.scriptId = script.scriptId;
                                                    conflicts.add(backedUp);
                                                } else if (!restoreJob.syncSettings(settingsDao, settingsById, script)) {
                                                    // A false result from syncSettings ends the restore
                                                    // with no final status. Cleanup still runs.
                                                    break restore;
                                                }
                                            } catch (IOException unused) {
                                                // A read failure on any file stops the whole
                                                // restore. Rows inserted before it remain.
                                                RecoveryViewModel failedTarget = (RecoveryViewModel) restoreJob.viewModel;
                                                if (failedTarget != null) {
                                                    failedTarget.restoreStatus.postValue(ProcessStatus.FAILED);
                                                }
                                                break restore;
                                            }
                                        }
                                    }
                                }
                                RecoveryViewModel doneTarget = (RecoveryViewModel) restoreJob.viewModel;
                                // COMPLETED is posted only when there are no conflicts. Otherwise
                                // the conflict list is posted and restoreStatus is left at
                                // STARTED.
                                if (conflicts.isEmpty()) {
                                    if (doneTarget != null) {
                                        doneTarget.restoreStatus.postValue(ProcessStatus.COMPLETED);
                                    }
                                } else if (doneTarget != null) {
                                    doneTarget.conflicts.postValue(conflicts);
                                }
                            }
                        }
                    }
                    BackupStore store = backupController.store;
                    store.rootDir.childCache = null;
                    store.backupDir.childCache = null;
                    backupController.busy = false;
                }
            });
        }
    }
}
