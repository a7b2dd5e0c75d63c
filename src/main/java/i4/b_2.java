package i4;

import d4.j_2;
import d4.o_2;

/** Persists the event and schedules a run for its transport. */
public final class b_2 implements l4.a_2.a_3 {
    public final c_2 g;
    public final j_2 h;
    public final o_2 i;

    public b_2(c_2 g, j_2 h, o_2 i) {
        this.g = g;
        this.h = h;
        this.i = i;
    }

    @Override
    public final Object c() {
        o_2 event = this.i;
        c_2 scheduler = this.g;
        k4.d_2 store = scheduler.d;
        j_2 transportContext = this.h;
        // Persists the event before asking the work scheduler to run this transport; returns null
        // because there is no result.
        store.C(transportContext, event);
        scheduler.a.b(transportContext, 1);
        return null;
    }
}
