package jobs;

/**
 * Holds what a backup run needs: the backup store and the view model that shows its progress.
 */
public final class BackupJob {
    public Object store;
    public Object viewModel;

    public BackupJob(Object store) {
        this.store = store;
    }
}
