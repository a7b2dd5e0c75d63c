package app.savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Mirrors the owner's lifecycle into the restorer's isAllowingSavingState flag. Events other
 * than ON_START and ON_STOP leave the flag unchanged.
 */
public final class StartStopObserver implements LifecycleEventObserver {
    public final SavedStateRestorer restorer;

    public StartStopObserver(SavedStateRestorer restorer) {
        this.restorer = restorer;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            restorer.isAllowingSavingState = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            restorer.isAllowingSavingState = false;
        }
    }
}
