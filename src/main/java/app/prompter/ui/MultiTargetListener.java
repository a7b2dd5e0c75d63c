/*
 * Routes three kinds of callbacks to one target object whose type depends on the callback. An
 * activity result either starts restoring pending conflicting scripts or records a notification
 * denial, and a preference click opens the font family chooser. The kind field matters only for
 * activity results: kind 1 expects a RestoreFragment target, and any other kind expects a
 * NotificationPermissionHelper. The static pending lists in PendingQueue are shared state that
 * this class takes or clears.
 */
package app.prompter.ui;

import android.app.Activity;

import androidx.preference.Preference;

import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollView;
import com.bravovel.elegantteleprompter.settings.font.FontPreferenceFragment;

import java.util.List;

import app.backup.BackupController;
import app.backup.ItemRestoreTask;
import app.core.AppExecutors;
import app.core.ZalvalixApp;
import ui.fontpicker.FontFamilyChooserFragment;
import androidx.fragment.app.FragmentActivity;
import app.zalvalix.ui.NotificationPermissionHelper;
import pending.PendingQueue;
import m3.RestoreFragment;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import status.ProcessStatus;
import app.script.store.Script;

public final class MultiTargetListener implements AutoScrollView.OnDurationChangeListener, ActivityResultCallback<Object>, Preference.OnPreferenceClickListener {
    public final int kind;
    public final Object target;

    public MultiTargetListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (this.kind) {
            case 1:
                RestoreFragment restoreFragment = (RestoreFragment) this.target;
                if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
                    BackupController backupController = restoreFragment.backupManager;
                    // The conflict list is taken and its static slot cleared before the checks
                    // below, so one result consumes it at most once, even when the restore cannot
                    // start.
                    List<Script> list = PendingQueue.pendingConflicts;
                    PendingQueue.pendingConflicts = null;
                    // The restore starts only when there is a list, the controller's store has
                    // loaded, and no other operation is marked busy. Otherwise the taken list is
                    // dropped.
                    if (list != null && backupController.store.loaded && !backupController.busy) {
                        // busy is set before the task is handed to the executor, so a later result
                        // reaching this check skips instead of starting a parallel restore.
                        backupController.busy = true;
                        AppExecutors.getInstance().executor.execute(new ItemRestoreTask(backupController, list));
                    }
                } else {
                    // A result other than RESULT_OK clears both pending lists and still moves the
                    // restore status to COMPLETED.
                    PendingQueue.pendingItems = null;
                    PendingQueue.pendingConflicts = null;
                    restoreFragment.viewModel.restoreStatus.setValue(ProcessStatus.COMPLETED);
                }
                break;
            default:
                NotificationPermissionHelper notificationPermissionHelper = (NotificationPermissionHelper) this.target;
                // A false result means permission was not granted. Only then is the current time
                // in milliseconds stored as the last denial.
                if (!((Boolean) result).booleanValue()) {
                    ZalvalixApp.defaultPrefs.edit().putLong("last_notification_denial_timestamp", System.currentTimeMillis()).apply();
                }
                // The continuation proceeds whether or not permission was granted.
                notificationPermissionHelper.continuation.proceed();
                break;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        FragmentActivity activityHost = ((FontPreferenceFragment) this.target).getActivity();
        // getActivity returns null when the fragment has no host. In that case no chooser is
        // shown, but the click is still reported as handled.
        if (activityHost != null) {
            new FontFamilyChooserFragment().show(activityHost.getSupportFragmentManager(), "font_family_chooser");
        }
        return true;
    }
}
