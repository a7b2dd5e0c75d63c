package app.prompter.ui;

import androidx.preference.Preference;

import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollView;
import com.bravovel.elegantteleprompter.settings.font.FontPreferenceFragment;

import java.util.List;

import app.backup.BackupController;
import app.backup.ItemRestoreTask;
import app.core.AppExecutors;
import app.core.ZalvalixApp;
import ui.fontpicker.FontFamilyChooserFragment;
import host.ActivityHost;
import app.zalvalix.ui.NotificationPermissionHelper;
import pending.PendingQueue;
import m3.RestoreFragment;
import result.ResultCallback;
import result.ResultData;
import status.ProcessStatus;
import app.script.store.Script;

/**
 * Kind selects the onResult branch. Kind 0 serves as the duration listener. onPreferenceClick
 * expects a FontPreferenceFragment target.
 */
public final class MultiTargetListener implements AutoScrollView.OnDurationChangeListener, ResultCallback, Preference.OnPreferenceClickListener {
    public final int kind;
    public final Object target;

    public MultiTargetListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(Object result) {
        switch (this.kind) {
            case 1:
                RestoreFragment restoreFragment = (RestoreFragment) this.target;
                // -1 is Activity.RESULT_OK.
                if (((ResultData) result).resultCode == -1) {
                    BackupController backupController = restoreFragment.backupManager;
                    List<Script> list = PendingQueue.items;
                    // Pending items are cleared before use, so they are consumed only once even if
                    // the restore does not start.
                    PendingQueue.items = null;
                    if (list != null && backupController.store.enabled && !backupController.busy) {
                        backupController.busy = true;
                        // busy is set before submitting, so a second result cannot start a
                        // parallel restore.
                        AppExecutors.getInstance().executor.execute(new ItemRestoreTask(backupController, list));
                    }
                } else {
                    PendingQueue.pendingUri = null;
                    PendingQueue.items = null;
                    restoreFragment.viewModel.status.update(ProcessStatus.COMPLETED);
                }
                break;
            default:
                NotificationPermissionHelper notificationPermissionHelper = (NotificationPermissionHelper) this.target;
                // Only a denial records a timestamp. The fallback proceeds either way.
                if (!((Boolean) result).booleanValue()) {
                    ZalvalixApp.defaultPrefs.edit().putLong("last_notification_denial_timestamp", System.currentTimeMillis()).apply();
                }
                notificationPermissionHelper.fallback.proceed();
                break;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ActivityHost activityHost = ((FontPreferenceFragment) this.target).g();
        if (activityHost != null) {
            // Nothing is shown when no activity host is attached.
            new FontFamilyChooserFragment().show(activityHost.fragmentManager(), "font_family_chooser");
        }
        return true;
    }
}
