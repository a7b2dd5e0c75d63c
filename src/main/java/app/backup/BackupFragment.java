package app.backup;

/**
 * Holds the listener the list screen implements; onBackupRequested asks for the permission the
 * floating window needs.
 */
public final class BackupFragment {

    public interface OnBackupListener {
        void onBackupRequested();
    }
}
