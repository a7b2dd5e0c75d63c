package jobs;

/**
 * Holds what a backup run needs: the backup store and the view model that shows its progress.
 */
public final class ImportJob {
    public Object store;
    public Object viewModel;

    public ImportJob(Object store) {
        this.store = store;
    }
}
