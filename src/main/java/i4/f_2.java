package i4;

import android.content.Context;

/** Factory that builds a {@link j4.d_2} from its providers. */
public final class f_2 implements f4.b_2 {
    public final c8.a_2<Context> g;
    public final c8.a_2<k4.d_2> h;
    public final f2.a_2 i;

    public f_2(c8.a_2 g, c8.a_2 h, f2.a_2 i) {
        this.g = g;
        this.h = h;
        this.i = i;
    }

    @Override
    public final Object get() {
        // Each get() builds a new j4.d_2 from fresh provider values; i must supply a j4.e_2.
        Context context = g.get();
        k4.d_2 store = h.get();
        j4.e_2 config = (j4.e_2) i.get();
        return new j4.d_2(context, store, config);
    }
}
