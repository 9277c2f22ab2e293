package app.home.data;

import i.e.b.b.m.d;
import i.e.b.b.m.i_2;

public final class BooleanPostListener<TResult> implements d<Void> {
    public final BooleanViewModel viewModel;

    public BooleanPostListener(BooleanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void a(i_2<Void> it) {
        // Forwards it.o() to result through h on every completion.
        viewModel.result.h(it.o());
    }
}
