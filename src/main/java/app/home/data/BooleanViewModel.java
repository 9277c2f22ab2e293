package app.home.data;

import h.p.q;
import h.p.x;

public final class BooleanViewModel extends x {
    /**
     * Written only by BooleanPostListener with the outcome of it.o().
     */
    public final q<Boolean> result = new q<>();
}
