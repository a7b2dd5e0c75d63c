/*
 * Adapts an activity result callback to IntentLauncher.Callback, dropping the result value.
 */
package app.zalvalix.ui;

import androidx.activity.result.ActivityResultCallback;

public final class ForwardingResultCallback implements ActivityResultCallback<Object> {

    public final IntentLauncher.Callback callback;

    public ForwardingResultCallback(IntentLauncher.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onActivityResult(Object result) {
        // Called for any result, including a cancelled one.
        callback.onDone();
    }
}
