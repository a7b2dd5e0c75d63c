package app.savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Mirrors the owner's lifecycle into the restorer's started flag. Events other than ON_START and
 * ON_STOP leave the flag unchanged.
 */
public final class StartStopObserver implements LifecycleEventObserver {
    public final SavedStateRestorer restorer;

    public StartStopObserver(SavedStateRestorer savedStateRestorer) {
        this.restorer = savedStateRestorer;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        SavedStateRestorer savedStateRestorer;
        if (event == Lifecycle.Event.ON_START) {
            savedStateRestorer = this.restorer;
            savedStateRestorer.started = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            savedStateRestorer = this.restorer;
            savedStateRestorer.started = false;
        }
    }
}
