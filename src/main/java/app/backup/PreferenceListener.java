/*
 * A single callback object serves three roles, each method casting target to the type it needs. As
 * an input-content commit handler, target is a View. As a click listener that opens the privacy
 * policy link, target is a settings fragment. As the folder picker's result callback, target is a
 * BackupController. The folder path decides where a new backup lives, records that choice with
 * saveTree, marks the store loaded and starts task 0.
 */
package app.backup;

import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.preference.Preference;

import app.core.ZalvalixApp;
import app.settings.TextStyleSettingsFragment;

import com.bravovel.elegantteleprompter.paid.R;

import m3.RecoveryViewModel;

import status.GuideMode;
import status.FolderStatus;

import java.io.IOException;
import java.util.HashMap;

public final class PreferenceListener implements ActivityResultCallback, Preference.OnPreferenceClickListener {
    public final Object target;

    public PreferenceListener(Object target) {
        this.target = target;
    }

    /**
     * On API 25 and later, when the read-grant flag is set, it requests the URI permission first
     * and returns false if that throws. The wrapped info is added to a copy of the extras, so the
     * caller's bundle is left unchanged. Returns true only when performReceiveContent leaves no
     * content unconsumed.
     */
    public final boolean commitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle bundle) {
        View view = (View) this.target;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception unused) {
                return false;
            }
            Parcelable parcelable = (Parcelable) inputContentInfo.unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ClipData clipData = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(inputContentInfo.getLinkUri());
        builder.setExtras(bundle);
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The link comes from a string resource. NEW_TASK is required because the activity is
        // started from the application context, not from an activity.
        String link = ((TextStyleSettingsFragment) this.target).getString(R.string.privacy_policy_link);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ZalvalixApp.appContext.startActivity(intent);
        return true;
    }

    @Override
    public final void onActivityResult(Object result) {
        boolean isEmpty;
        BackupController backupController = (BackupController) this.target;
        Uri uri = (Uri) result;
        // A null URI, which the picker returns when dismissed, leaves the store untouched.
        if (uri == null) {
            return;
        }
        BackupStore backupStore = backupController.store;
        RecoveryViewModel recoveryViewModel = backupStore.viewModel;
        Application application = backupStore.app;
        DocumentFile root = DocumentFile.fromTreeUri(application, uri);
        backupStore.rootDir = new DocumentDirectory(application, root, uri);
        try {
            // A marker at the top of the picked folder means that folder already holds a backup.
            // It is reused as it is and saved with the nested flag false.
            if (backupStore.rootDir.getChild(".elegant_zalvalix") != null) {
                // The chosen folder already holds a backup.
                backupStore.backupDir = backupStore.rootDir.getOrCreateSubdir("specific-settings");
                backupStore.saveTree(false);
            } else {
                BackupDirectory backupDirectory = backupStore.rootDir;
                // rootDir was just replaced by a new node with no cache, so this check falls
                // through to a direct listing.
                HashMap<String, BackupDirectory> hashMap = backupDirectory.childCache;
                if (hashMap != null) {
                    if (hashMap.size() == 0) {
                        isEmpty = true;
                    } else {
                        isEmpty = false;
                    }
                } else if (backupDirectory.isEmpty()) {
                    isEmpty = true;
                } else {
                    isEmpty = false;
                }
                // A folder that is not empty gets its own sub-directory for the backup.
                boolean inSubDir = !isEmpty;
                if (!isEmpty) {
                    backupStore.rootDir = backupStore.rootDir.getOrCreateSubdir("elegant-zalvalix");
                }
                backupStore.backupDir = backupStore.rootDir.getOrCreateSubdir("specific-settings");
                BackupDirectory rootDir = backupStore.rootDir;
                // The marker is written in whichever directory is now the root, which is where
                // BackupLoader checks for it on a later reopen.
                if (rootDir.getChild(".elegant_zalvalix") == null) {
                    rootDir.writeFile(".elegant_zalvalix", "");
                }
                backupStore.saveTree(inSubDir);
            }
            // loaded is set only after the tree is saved. This path always starts task 0, while
            // BackupLoader passes on its stage.
            backupStore.loaded = true;
            recoveryViewModel.startTask(0);
        } catch (IOException e) {
            e.printStackTrace();
            backupStore.rootDir = null;
            backupStore.backupDir = null;
            // setValue is used here, unlike BackupLoader's postValue. LiveData allows setValue
            // only on the main thread, and activity results are delivered there.
            recoveryViewModel.folderStatus.setValue(FolderStatus.FAILED);
            recoveryViewModel.guideMode.setValue(GuideMode.GUIDE);
            recoveryViewModel.setPage(0);
        }
    }
}
