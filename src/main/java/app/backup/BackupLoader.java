/*
 * Reopens a saved backup tree and marks the store usable. It wraps the tree URI as the root, moves
 * into the fixed sub-directory when the saved tree says so, makes sure the marker file exists, and
 * opens or creates the settings directory. On success it sets loaded and passes stage to the view
 * model's startTask. On failure it clears both directories and sends the UI back to the guide at
 * page zero.
 */
package app.backup;

import android.app.Application;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import m3.RecoveryViewModel;

import status.GuideMode;
import status.FolderStatus;

import java.io.IOException;

public final class BackupLoader implements Runnable {
    public final BackupStore store;
    /**
     * Passed unchanged to startTask once loading succeeds.
     */
    public final int stage;
    public final BackupStore.SavedTree tree;

    public BackupLoader(BackupStore store, BackupStore.SavedTree tree, int stage) {
        this.store = store;
        this.tree = tree;
        this.stage = stage;
    }

    @Override
    public final void run() {
        BackupStore backupStore = this.store;
        RecoveryViewModel recoveryViewModel = backupStore.viewModel;
        Application application = backupStore.app;
        BackupStore.SavedTree savedTree = this.tree;
        Uri uri = savedTree.uri;
        DocumentFile root = DocumentFile.fromTreeUri(application, uri);
        backupStore.rootDir = new DocumentDirectory(application, root, uri);
        try {
            // Repeats the choice made when the folder was first picked: a folder that was not
            // empty got the nested directory, and that choice was saved as inSubDir.
            if (savedTree.inSubDir) {
                backupStore.rootDir = backupStore.rootDir.getOrCreateSubdir("elegant-zalvalix");
            }
            BackupDirectory backupDirectory = backupStore.rootDir;
            // The marker file tells a folder holding a backup apart from any other folder.
            if (backupDirectory.getChild(".elegant_zalvalix") == null) {
                backupDirectory.writeFile(".elegant_zalvalix", "");
            }
            backupStore.backupDir = backupStore.rootDir.getOrCreateSubdir("specific-settings");
        } catch (IOException e) {
            e.printStackTrace();
            // On failure neither directory is kept, and loaded is not set here.
            backupStore.rootDir = null;
            backupStore.backupDir = null;
            recoveryViewModel.folderStatus.postValue(FolderStatus.FAILED);
            recoveryViewModel.guideMode.postValue(GuideMode.GUIDE);
            recoveryViewModel.setPage(0);
            return;
        }
        // loaded is set only once both directories exist, because readSettings and writeSettings
        // refuse to run before that.
        backupStore.loaded = true;
        recoveryViewModel.startTask(this.stage);
    }
}
