package app.home.data;

import i.e.b.b.m.d;
import i.e.b.b.m.i_2;

public final class PlayerStatusListener<TResult> implements d<Void> {
    public final PlayerStatusViewModel viewModel;

    public PlayerStatusListener(PlayerStatusViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void a(i_2<Void> it) {
        // Overwrites whatever status an earlier change left with 1 or 0, then publishes it.
        viewModel.status.setStatus(it.o() ? 1 : 0);
        viewModel.statusEvents.h(viewModel.status);
    }
}
