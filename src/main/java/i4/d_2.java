package i4;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import java.util.concurrent.Executor;

/** Factory that builds a {@link c_2} from its providers. */
public final class d_2 implements com.google.android.datatransport.runtime.dagger.internal.Factory {
    public final javax.inject.Provider<Executor> g;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.backends.BackendRegistry> h;
    public final f_2 i;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> j;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.synchronization.SynchronizationGuard> k;

    public d_2(javax.inject.Provider g, javax.inject.Provider h, f_2 i, javax.inject.Provider j, javax.inject.Provider k) {
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
    }

    @Override
    public final Object get() {
        // Providers are read on every get(), so each call builds a new c_2. The value from f_2 is
        // used as a u_2.
        Executor executor = g.get();
        com.google.android.datatransport.runtime.backends.BackendRegistry backends = h.get();
        WorkScheduler workScheduler = (WorkScheduler) i.get();
        com.google.android.datatransport.runtime.scheduling.persistence.EventStore store = j.get();
        com.google.android.datatransport.runtime.synchronization.SynchronizationGuard guard = k.get();
        return new c_2(executor, backends, workScheduler, store, guard);
    }
}
