/*
 * Builds a DefaultScheduler from five sources, one of which is a concrete
 * SchedulingModule_WorkSchedulerFactory rather than a Provider. get() reads every source afresh
 * and passes the values in DefaultScheduler's constructor order: executor, registry, work
 * scheduler, store, guard.
 */
package i4;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import java.util.concurrent.Executor;

/** Factory that builds a {@link DefaultScheduler} from its providers. */
public final class DefaultScheduler_Factory implements com.google.android.datatransport.runtime.dagger.internal.Factory {
    public final javax.inject.Provider<Executor> executorProvider;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.backends.BackendRegistry> backendRegistryProvider;
    /**
     * This is typed as the concrete factory, whose get() returns Object and builds a new
     * JobInfoScheduler on each call. As a result, each DefaultScheduler built here receives its
     * own work scheduler.
     */
    public final SchedulingModule_WorkSchedulerFactory workSchedulerProvider;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> eventStoreProvider;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.synchronization.SynchronizationGuard> guardProvider;

    /**
     * The raw Provider parameters go into typed fields unchecked, so a provider that yields the
     * wrong type fails only when get() runs, as a ClassCastException.
     */
    public DefaultScheduler_Factory(javax.inject.Provider executorProvider, javax.inject.Provider backendRegistryProvider, SchedulingModule_WorkSchedulerFactory workSchedulerProvider, javax.inject.Provider eventStoreProvider, javax.inject.Provider guardProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.workSchedulerProvider = workSchedulerProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.guardProvider = guardProvider;
    }

    @Override
    public final Object get() {
        // Providers are read on every get(), so each call builds a new DefaultScheduler. The value
        // from SchedulingModule_WorkSchedulerFactory is used as a WorkScheduler.
        return new DefaultScheduler(executorProvider.get(), backendRegistryProvider.get(),
                (WorkScheduler) workSchedulerProvider.get(), eventStoreProvider.get(), guardProvider.get());
    }
}
