package status;

/**
 * Progress of one backup or restore run, as the recovery pages observe it.
 */
public enum ProcessStatus {
    NONE,
    STARTED,
    COMPLETED,
    FAILED
}
