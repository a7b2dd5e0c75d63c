package m3;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import jobs.ImportJob;

import java.util.List;

import app.backup.BackupController;
import app.backup.BackupStore;
import app.backup.SyncJob;

import model.ProgressState;

import status.GuideStep;
import status.ImportStatus;
import status.ProcessStatus;

import app.script.store.Script;

/**
 * State shared by the recovery activity and its pages. It lives in the activity's store and
 * survives configuration changes.
 */
public class RecoveryViewModel extends AndroidViewModel {
    public final BackupController backupManager;
    public final MutableLiveData<Integer> pageIndex;
    public final MutableLiveData<ImportStatus> state;
    public final MutableLiveData<ProcessStatus> backupStatus;
    public final MutableLiveData<ProcessStatus> restoreStatus;
    public final MutableLiveData<List<Script>> conflicts;
    public final MutableLiveData<GuideStep> pagerState;
    public final ProgressState navigationEvent;

    public RecoveryViewModel(Application app) {
        super(app);
        // Order matters here. The store is assigned to the controller before either job is built,
        // because both jobs take backupManager.store. Store, import job and sync job all keep a
        // reference back to this view model.
        BackupController backupManager = new BackupController();
        BackupStore backupStore = new BackupStore();
        backupStore.app = app;
        backupStore.viewModel = this;
        backupManager.store = backupStore;
        ImportJob importJob = new ImportJob(backupManager.store);
        importJob.viewModel = this;
        backupManager.importJob = importJob;
        SyncJob syncJob = new SyncJob(backupManager.store);
        syncJob.viewModel = this;
        backupManager.syncJob = syncJob;
        this.backupManager = backupManager;
        // These start without a value, so their observers are not called until something is set or
        // posted.
        this.pageIndex = new MutableLiveData<>();
        this.state = new MutableLiveData<>();
        // Both statuses start at NONE, so the first delivery to their observers matches neither
        // the completed nor the failed branch.
        this.backupStatus = new MutableLiveData<>(ProcessStatus.NONE);
        this.restoreStatus = new MutableLiveData<>(ProcessStatus.NONE);
        this.conflicts = new MutableLiveData<>();
        this.pagerState = new MutableLiveData<>();
        this.navigationEvent = new ProgressState();
    }

    /**
     * Mode 1 imports, mode 2 syncs, and any other value only marks the state LOADED. Because
     * postValue is asynchronous, observers may see LOADED after the task has already started.
     */
    public final void startTask(int i) {
        MutableLiveData<ImportStatus> mutableLiveData = this.state;
        mutableLiveData.postValue(ImportStatus.LOADED);
        BackupController backupController = this.backupManager;
        if (i == 1) {
            backupController.startImport();
        } else if (i == 2) {
            backupController.startSync();
        }
    }

    public final void setPage(int i) {
        // Safe to call from any thread. If several values are posted before the main thread runs,
        // only the last one is delivered.
        this.pageIndex.postValue(Integer.valueOf(i));
    }
}
