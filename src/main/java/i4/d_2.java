package i4;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import java.util.concurrent.Executor;

/** Factory that builds a {@link DefaultScheduler} from its providers. */
public final class d_2 implements com.google.android.datatransport.runtime.dagger.internal.Factory {
    public final javax.inject.Provider<Executor> executorProvider;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.backends.BackendRegistry> backendRegistryProvider;
    public final f_2 workSchedulerProvider;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> eventStoreProvider;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.synchronization.SynchronizationGuard> guardProvider;

    public d_2(javax.inject.Provider executorProvider, javax.inject.Provider backendRegistryProvider, f_2 workSchedulerProvider, javax.inject.Provider eventStoreProvider, javax.inject.Provider guardProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.workSchedulerProvider = workSchedulerProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.guardProvider = guardProvider;
    }

    @Override
    public final Object get() {
        // Providers are read on every get(), so each call builds a new DefaultScheduler. The value from f_2 is
        // used as a WorkScheduler.
        Executor executor = executorProvider.get();
        com.google.android.datatransport.runtime.backends.BackendRegistry backends = backendRegistryProvider.get();
        WorkScheduler workScheduler = (WorkScheduler) workSchedulerProvider.get();
        com.google.android.datatransport.runtime.scheduling.persistence.EventStore store = eventStoreProvider.get();
        com.google.android.datatransport.runtime.synchronization.SynchronizationGuard guard = guardProvider.get();
        return new DefaultScheduler(executor, backends, workScheduler, store, guard);
    }
}
