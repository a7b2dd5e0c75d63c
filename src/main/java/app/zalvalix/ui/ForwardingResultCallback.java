package app.zalvalix.ui;

public final class ForwardingResultCallback implements d.b_2 {

    public final IntentLauncher.Callback callback;

    public ForwardingResultCallback(IntentLauncher.Callback callback) {
        this.callback = callback;
    }

    /**
     * The result is ignored; onDone runs for every outcome.
     */
    @Override
    public final void a(Object result) {
        callback.onDone();
    }
}
