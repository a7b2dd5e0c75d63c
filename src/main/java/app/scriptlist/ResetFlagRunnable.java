/*
 * Clears the adapter's hintPending flag when run, so rows bound afterwards stop playing the
 * drag-handle fade.
 */
package app.scriptlist;

public final class ResetFlagRunnable implements Runnable {
    public final ScriptAdapter adapter;

    public ResetFlagRunnable(ScriptAdapter scriptAdapter) {
        this.adapter = scriptAdapter;
    }

    @Override
    public final void run() {
        this.adapter.hintPending = false;
    }
}
