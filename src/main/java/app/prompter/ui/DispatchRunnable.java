/*
 * Runs one of two deferred actions chosen by an integer kind, casting the single payload to the
 * type that kind expects. Kind 0 updates a settings row through the AppDatabase DAO, and kind 1
 * refreshes a ViewHandler.
 */
package app.prompter.ui;

import com.bravovel.elegantteleprompter.data.AppDatabase;
import app.script.store.DisplaySettings;
import widget.ViewHandler;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    /**
     * Its runtime type must match kind, because run casts it without checking and a wrong pairing
     * throws ClassCastException.
     */
    public final Object payload;

    public DispatchRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 0 updates a DisplaySettings row. Kind 1 calls ViewHandler.update(false).
        switch (this.kind) {
            case 0:
                AppDatabase.getInstance().settingsDao().updateSettings((DisplaySettings) this.payload);
                break;
            case 1:
                ((ViewHandler) this.payload).update(false);
                break;
            // Any other kind does nothing, so the payload is never touched.
            default:
                break;
        }
    }
}
