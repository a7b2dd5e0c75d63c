package status;

/**
 * State of the backup folder. The folder page switches on the ordinal, so the order is fixed.
 */
public enum ImportStatus {
    NONE,
    LOADING,
    FAILED,
    LOADED
}
