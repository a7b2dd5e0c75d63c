package app.zalvalix.ui;

/**
 * Continues the flow that waited for the notification permission, whatever its outcome.
 */
public interface PermissionFallback {
    void proceed();
}
