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
    public final LinkedHashMap<String, Object> components;
    public final Function0<Unit> controller;
    public final ViewHelpersKt helper;
    public final SavedStateRegistryOwner owner;
    public boolean restored;
    public Bundle restoredState;
    /**
     * Starts true, so the restorer counts as started until the first ON_STOP arrives.
     */
    public boolean started = true;

    public SavedStateRestorer(SavedStateRegistryOwner savedStateOwner, Function0<Unit> factoryTask) {
        this.owner = savedStateOwner;
        this.controller = factoryTask;
        this.helper = new ViewHelpersKt();
        this.components = new LinkedHashMap<>();
    }

    /**
     * Must run exactly once, while the owner's lifecycle is still INITIALIZED; a second call
     * throws. attached is set last, so if run() throws, the restorer stays unattached and no
     * observer is added.
     */
    public final void attach() {
        LifecycleOwner lifecycleOwner;
        StartStopObserver startStopObserver;
        lifecycleOwner = this.owner;
        if (lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        if (this.attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        this.controller.invoke();
        startStopObserver = new StartStopObserver(this);
        lifecycleOwner.getLifecycle().addObserver(startStopObserver);
        this.attached = true;
    }
}
