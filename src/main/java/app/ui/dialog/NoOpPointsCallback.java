package app.ui.dialog;

import l.k_2;
import l.o.b.p;
import l.o.c.i_2;

public final class NoOpPointsCallback extends i_2 implements p<Integer, Integer, k_2> {
    public static final NoOpPointsCallback INSTANCE = new NoOpPointsCallback();

    public NoOpPointsCallback() {
        super(2);
    }

    @Override
    public k_2 d(Integer first, Integer second) {
        return k_2.a;
    }
}
