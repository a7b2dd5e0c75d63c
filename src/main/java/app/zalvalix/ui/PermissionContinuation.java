package app.zalvalix.ui;

/**
 * Continues the flow that waited for the notification permission, whatever its outcome.
 */
public interface PermissionContinuation {
    void proceed();
}
