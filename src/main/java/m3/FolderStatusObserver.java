/*
 * Activity-level observer on the view model's folderStatus, holding the RecoveryActivity whose
 * view model it updates. Statuses other than NONE and FAILED are ignored.
 */
package m3;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.recovery.ui.RecoveryActivity;

import status.FolderStatus;

/**
 * Activity-level handling of folder status. NONE sends the pager to the first page; FAILED reports
 * and resets.
 */
public final class FolderStatusObserver implements Observer {
    public final RecoveryActivity activity;

    public FolderStatusObserver(RecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        FolderStatus status = (FolderStatus) value;
        FolderStatus none = FolderStatus.NONE;
        RecoveryActivity recoveryActivity = this.activity;
        if (none.equals(status)) {
            recoveryActivity.viewModel.setPage(0);
        } else if (FolderStatus.FAILED.equals(status)) {
            Toast.makeText(recoveryActivity, R.string.can_t_access_backup_dir, Toast.LENGTH_LONG).show();
            // setValue is synchronous, so this observer runs again with NONE and calls setPage(0).
            // A failure therefore both shows the toast and sends the pager back to the first page.
            recoveryActivity.viewModel.folderStatus.setValue(none);
        }
    }
}
