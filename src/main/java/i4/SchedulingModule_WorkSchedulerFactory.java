/*
 * Supplies the WorkScheduler that DefaultScheduler_Factory needs. get() combines a context, an
 * event store and a scheduler config, each read from its provider at call time, into a new
 * JobInfoScheduler.
 */
package i4;

import android.content.Context;

/** Factory that builds a {@link com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler} from its providers. */
public final class SchedulingModule_WorkSchedulerFactory implements com.google.android.datatransport.runtime.dagger.internal.Factory {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> eventStoreProvider;
    /**
     * This provider is raw and untyped. Its value is cast to SchedulerConfig only inside get(), so
     * a mismatch fails there.
     */
    public final javax.inject.Provider configProvider;

    /**
     * All three providers are stored without being called, so nothing is resolved until get().
     */
    public SchedulingModule_WorkSchedulerFactory(javax.inject.Provider contextProvider, javax.inject.Provider eventStoreProvider, javax.inject.Provider configProvider) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // Each get() builds a new JobInfoScheduler from fresh provider values; configProvider must supply a SchedulerConfig.
        return new com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler(contextProvider.get(), eventStoreProvider.get(),
                (com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig) configProvider.get());
    }
}
