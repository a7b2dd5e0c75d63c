/*
 * Keeps the chosen backup root and its settings directory, remembers which tree was chosen, and
 * stores each DisplaySettings row as a JSON file. saveTree writes the tree URI and the nested flag
 * to the default preferences and holds a persistable grant on that tree. loadSavedTree reads those
 * two values back. Settings go through the settings directory's getChild and writeFile, with Gson
 * doing the conversion.
 */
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
 * Holds the chosen backup tree and its "specific-settings" directory. readSettings and
 * writeSettings throw IOException until loaded is true.
 */
public final class BackupStore {
    public Application app;
    public BackupDirectory backupDir;
    /**
     * Set by BackupLoader and PreferenceListener once both directories exist. The controller and
     * ItemRestoreTask check it before doing any work.
     */
    public boolean loaded;
    public BackupDirectory rootDir;
    public RecoveryViewModel viewModel;

    /**
     * Holds the persisted tree URI and whether the backup lives in the nested directory under it.
     */
    public static final class SavedTree {
        public boolean inSubDir;
        public Uri uri;
    }

    /**
     * Returns null when no file of that name exists, so a restored script with no settings file
     * gets none. The lookup uses the cache when one is built. Malformed JSON surfaces as an
     * unchecked Gson exception, not as IOException.
     */
    public final DisplaySettings readSettings(String name) throws IOException {
        if (!this.loaded) {
            throw new IOException("Backup directory is not loaded");
        }
        BackupDirectory child = this.backupDir.getChild(name);
        if (child == null) {
            return null;
        }
        Gson gson = new Gson();
        String text = child.readText();
        return gson.fromJson(text, DisplaySettings.class);
    }

    /**
     * rootDir must be a DocumentDirectory here. The saved URI is its treeUri, which stays the
     * picked tree even after rootDir moves into the nested directory, because getOrCreateSubdir
     * passes treeUri through unchanged.
     */
    public final void saveTree(boolean inSubDir) {
        Context context = this.app;
        DocumentDirectory documentDirectory = (DocumentDirectory) this.rootDir;
        SavedTree savedTree = loadSavedTree();
        if (savedTree != null) {
            Uri uri = savedTree.uri;
            // When the same tree is chosen again, no grant is released or taken, but the
            // preferences below are still rewritten with the new flag.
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
        // These keys are the ones loadSavedTree reads. apply writes them in the background.
        ZalvalixApp.defaultPrefs.edit().putString("TREE_URI", documentDirectory.treeUri.toString()).putBoolean("SUB_DIR", inSubDir).apply();
    }

    /**
     * The file is named exactly by name, and an existing file of that name is overwritten.
     */
    public final void writeSettings(String name, DisplaySettings displaySettings) throws IOException {
        if (!this.loaded) {
            throw new IOException("Backup directory is not loaded");
        }
        BackupDirectory backupDirectory = this.backupDir;
        Gson gson = new Gson();
        StringBuilder sb = new StringBuilder();
        gson.toJson(displaySettings, DisplaySettings.class, sb);
        backupDirectory.writeFile(name, sb.toString());
    }

    /**
     * Returns null until a tree has been saved. A missing SUB_DIR reads as false.
     */
    public static SavedTree loadSavedTree() {
        SharedPreferences prefs = ZalvalixApp.defaultPrefs;
        String treeUri = prefs.getString("TREE_URI", null);
        boolean inSubDir = prefs.getBoolean("SUB_DIR", false);
        if (treeUri == null) {
            return null;
        }
        Uri uri = Uri.parse(treeUri);
        SavedTree savedTree = new SavedTree();
        savedTree.uri = uri;
        savedTree.inSubDir = inSubDir;
        return savedTree;
    }
}
