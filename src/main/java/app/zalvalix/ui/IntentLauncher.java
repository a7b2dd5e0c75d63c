package app.zalvalix.ui;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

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
    public final ActivityResultLauncher<Intent> launcher;

    public IntentLauncher(
            FragmentActivity activity,
            Callback callback
    ) {
        ActivityResultCallback forwarder =
                new ForwardingResultCallback(callback);

        this.launcher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                forwarder
        );
    }
}
