package i4;

import android.content.Context;

/** Factory that builds a {@link j4.d_2} from its providers. */
public final class f_2 implements com.google.android.datatransport.runtime.dagger.internal.Factory {
    public final javax.inject.Provider<Context> g;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> h;
    public final javax.inject.Provider i;

    public f_2(javax.inject.Provider g, javax.inject.Provider h, javax.inject.Provider i) {
        this.g = g;
        this.h = h;
        this.i = i;
    }

    @Override
    public final Object get() {
        // Each get() builds a new j4.d_2 from fresh provider values; i must supply a j4.e_2.
        Context context = g.get();
        com.google.android.datatransport.runtime.scheduling.persistence.EventStore store = h.get();
        com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig config = (com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig) i.get();
        return new com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler(context, store, config);
    }
}
