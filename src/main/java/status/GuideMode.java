package status;

/**
 * GUIDE lets the user walk through all pages; ONE_TASK runs a single task and finishes.
 */
public enum GuideMode {
    GUIDE,
    ONE_TASK
}
