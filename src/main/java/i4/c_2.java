package i4;

import transport.g_2;

import d4.h_2;
import d4.j_2;
import d4.w_2;

import j4.u_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/** Schedules events by running an {@link a_2} task on the executor. */
public final class c_2 implements e_2 {
    public static final Logger f = Logger.getLogger(w_2.class.getName());
    public final Executor b;
    public final e4.e_2 c;
    public final u_2 a;
    public final k4.d_2 d;
    public final l4.a_2 e;

    public c_2(Executor b, e4.e_2 c, u_2 a, k4.d_2 d, l4.a_2 e) {
        this.b = b;
        this.c = c;
        this.a = a;
        this.d = d;
        this.e = e;
    }

    @Override
    public final void a(j_2 transportContext, h_2 event, g_2 callback) {
        // Returns at once; backend lookup, storage and the callback all run later on executor b,
        // possibly on another thread.
        a_2 task = new a_2(this, transportContext, callback, event);
        b.execute(task);
    }
}
