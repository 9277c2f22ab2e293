package app.home.data;

import app.tournament.model.TournamentRegistrationResponse;

/**
 * Each run sends the same stored result object to viewModel.results through i.
 */
public final class ResultPostRunnable implements Runnable {
    public final TournamentViewModel viewModel;
    public final TournamentRegistrationResponse result;

    @Override
    public final void run() {
        viewModel.results.i(result);
    }

    public ResultPostRunnable(TournamentViewModel viewModel, TournamentRegistrationResponse result) {
        this.viewModel = viewModel;
        this.result = result;
    }
}
