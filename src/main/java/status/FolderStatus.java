package status;

/**
 * State of the backup folder. The folder page switches on the ordinal, so the order is fixed.
 */
public enum FolderStatus {
    NONE,
    LOADING,
    FAILED,
    LOADED
}
