package app.permissions;

import app.overlay.OverlayPermissionHelper;
import app.zalvalix.ui.PermissionContinuation;

/**
 * After the notification permission was asked for (granted or not), the floating window starts.
 */
public final class NotificationPermissionCallback implements PermissionContinuation {
    public final OverlayPermissionHelper helper;

    public NotificationPermissionCallback(OverlayPermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void proceed() {
        helper.startService();
    }
}
