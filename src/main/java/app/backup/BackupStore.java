package app.backup;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.net.Uri;

import app.core.ZalvalixApp;
import app.script.store.DisplaySettings;

import com.google.gson.Gson;

import java.io.IOException;

import m3.RecoveryViewModel;

/**
 * Holds the chosen backup tree and its "specific-settings" directory. readItem and writeItem throw
 * IOException until loaded is true.
 */
public final class BackupStore {
    public Application app;
    public BackupDirectory backupDir;
    public boolean loaded;
    public BackupDirectory rootDir;
    public RecoveryViewModel viewModel;

    public static final class SavedTree {
        public boolean includeSubDirs;
        public Uri uri;
    }

    /**
     * Returns null when the settings directory has no child of that name. Otherwise the file's
     * JSON text is parsed into DisplaySettings.
     */
    public final DisplaySettings readItem(String str) throws IOException {
        if (!this.loaded) {
            throw new IOException("Backup directory is not loaded");
        }
        BackupDirectory child = this.backupDir.getChild(str);
        if (child == null) {
            return null;
        }
        Gson gson = new Gson();
        String text = child.readText();
        return gson.fromJson(text, DisplaySettings.class);
    }

    /**
     * rootDir must be a DocumentDirectory. Flag 3 is the read plus write grant. If the saved URI
     * equals the current tree, no grant is taken or released and only the preferences are
     * rewritten.
     */
    public final void saveTree(boolean z) {
        Context context = this.app;
        DocumentDirectory documentDirectory = (DocumentDirectory) this.rootDir;
        SavedTree savedTree = loadSavedTree();
        if (savedTree != null) {
            Uri uri = savedTree.uri;
            if (!uri.equals(documentDirectory.treeUri)) {
                // Give up the grant on the previously chosen folder before taking the new one.
                for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
                    if (permission.getUri().equals(uri)) {
                        context.getContentResolver().releasePersistableUriPermission(uri, 3);
                        break;
                    }
                }
                context.getContentResolver().takePersistableUriPermission(documentDirectory.treeUri, 3);
            }
        } else {
            context.getContentResolver().takePersistableUriPermission(documentDirectory.treeUri, 3);
        }
        ZalvalixApp.defaultPrefs.edit().putString("TREE_URI", documentDirectory.treeUri.toString()).putBoolean("SUB_DIR", z).apply();
    }

    /**
     * The file is named exactly by str, and an existing file of that name is overwritten.
     */
    public final void writeItem(String str, DisplaySettings displaySettings) throws IOException {
        if (!this.loaded) {
            throw new IOException("Backup directory is not loaded");
        }
        BackupDirectory backupDirectory = this.backupDir;
        Gson gson = new Gson();
        StringBuilder sb = new StringBuilder();
        gson.toJson(displaySettings, DisplaySettings.class, sb);
        backupDirectory.writeFile(str, sb.toString());
    }

    /**
     * Returns null when no tree has been saved. SUB_DIR reads false when absent.
     */
    public static SavedTree loadSavedTree() {
        SharedPreferences prefs = ZalvalixApp.defaultPrefs;
        String string = prefs.getString("TREE_URI", null);
        boolean z = prefs.getBoolean("SUB_DIR", false);
        if (string == null) {
            return null;
        }
        Uri parse = Uri.parse(string);
        SavedTree savedTree = new SavedTree();
        savedTree.uri = parse;
        savedTree.includeSubDirs = z;
        return savedTree;
    }
}
