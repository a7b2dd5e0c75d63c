package m3;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import jobs.BackupJob;

import java.util.List;

import app.backup.BackupController;
import app.backup.BackupStore;
import app.backup.RestoreJob;

import model.ProgressState;

import status.GuideMode;
import status.FolderStatus;
import status.ProcessStatus;

import app.script.store.Script;

/**
 * State shared by the recovery activity and its pages. It lives in the activity's store and
 * survives configuration changes.
 */
public class RecoveryViewModel extends AndroidViewModel {
    public final BackupController backupManager;
    public final MutableLiveData<Integer> pageIndex;
    public final MutableLiveData<FolderStatus> folderStatus;
    public final MutableLiveData<ProcessStatus> backupStatus;
    public final MutableLiveData<ProcessStatus> restoreStatus;
    public final MutableLiveData<List<Script>> conflicts;
    public final MutableLiveData<GuideMode> guideMode;
    public final ProgressState progress;

    public RecoveryViewModel(Application app) {
        super(app);
        // Order matters here. The store is assigned to the controller before either job is built,
        // because both jobs take backupManager.store. Store, backup job and restore job all keep a
        // reference back to this view model.
        BackupController backupManager = new BackupController();
        BackupStore backupStore = new BackupStore();
        backupStore.app = app;
        backupStore.viewModel = this;
        backupManager.store = backupStore;
        BackupJob backupJob = new BackupJob(backupManager.store);
        backupJob.viewModel = this;
        backupManager.backupJob = backupJob;
        RestoreJob restoreJob = new RestoreJob(backupManager.store);
        restoreJob.viewModel = this;
        backupManager.restoreJob = restoreJob;
        this.backupManager = backupManager;
        // These start without a value, so their observers are not called until something is set or
        // posted.
        this.pageIndex = new MutableLiveData<>();
        this.folderStatus = new MutableLiveData<>();
        // Both statuses start at NONE, so the first delivery to their observers matches neither
        // the completed nor the failed branch.
        this.backupStatus = new MutableLiveData<>(ProcessStatus.NONE);
        this.restoreStatus = new MutableLiveData<>(ProcessStatus.NONE);
        this.conflicts = new MutableLiveData<>();
        this.guideMode = new MutableLiveData<>();
        this.progress = new ProgressState();
    }

    /**
     * Mode 1 backs up, mode 2 restores, and any other value only marks the state LOADED. Because
     * postValue is asynchronous, observers may see LOADED after the task has already started.
     */
    public final void startTask(int mode) {
        this.folderStatus.postValue(FolderStatus.LOADED);
        BackupController backupController = this.backupManager;
        if (mode == 1) {
            backupController.startBackup();
        } else if (mode == 2) {
            backupController.startRestore();
        }
    }

    public final void setPage(int page) {
        // Safe to call from any thread. If several values are posted before the main thread runs,
        // only the last one is delivered.
        this.pageIndex.postValue(page);
    }
}
