package app.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;

public final class SavedStateRestorer {
    public boolean attached;
    public final LinkedHashMap<String, Object> keyToProviders;
    public final Function0<Unit> onAttach;
    public final ViewHelpersKt lock;
    public final SavedStateRegistryOwner owner;
    public boolean isRestored;
    public Bundle restoredState;
    /**
     * Starts true, so the restorer allows saving state until the first ON_STOP arrives.
     */
    public boolean isAllowingSavingState = true;

    public SavedStateRestorer(SavedStateRegistryOwner owner, Function0<Unit> onAttach) {
        this.owner = owner;
        this.onAttach = onAttach;
        this.lock = new ViewHelpersKt();
        this.keyToProviders = new LinkedHashMap<>();
    }

    /**
     * Must run exactly once, while the owner's lifecycle is still INITIALIZED; a second call
     * throws. attached is set last, so if onAttach throws, the restorer stays unattached and no
     * observer is added.
     */
    public final void performAttach() {
        LifecycleOwner lifecycleOwner = this.owner;
        if (lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        if (this.attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        this.onAttach.invoke();
        lifecycleOwner.getLifecycle().addObserver(new StartStopObserver(this));
        this.attached = true;
    }
}
