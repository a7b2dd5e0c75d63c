package app.zalvalix.ui;

import android.content.Intent;

/**
 * Registers a launcher for {@link Intent}s whose result notifies a callback.
 */
public final class IntentLauncher {

    /**
     * Callback invoked when the launched activity completes.
     */
    public interface Callback {
        void onDone();
    }

    /**
     * Completion of a launched intent reaches the callback through ForwardingResultCallback,
     * whatever the result.
     */
    public final d.c_2<Intent> launcher;

    public IntentLauncher(
            l1.i_2 activity,
            Callback callback
    ) {
        d.b_2 forwarder =
                new ForwardingResultCallback(callback);

        this.launcher = activity.T(
                forwarder,
                new e.e_2()
        );
    }
}
