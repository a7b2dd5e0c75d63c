package i4;

import j4.u_2;

import java.util.concurrent.Executor;

/** Factory that builds a {@link c_2} from its providers. */
public final class d_2 implements f4.b_2 {
    public final c8.a_2<Executor> g;
    public final c8.a_2<e4.e_2> h;
    public final f_2 i;
    public final c8.a_2<k4.d_2> j;
    public final c8.a_2<l4.a_2> k;

    public d_2(c8.a_2 g, c8.a_2 h, f_2 i, c8.a_2 j, c8.a_2 k) {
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
        e4.e_2 backends = h.get();
        u_2 workScheduler = (u_2) i.get();
        k4.d_2 store = j.get();
        l4.a_2 guard = k.get();
        return new c_2(executor, backends, workScheduler, store, guard);
    }
}
