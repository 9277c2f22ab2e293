package app.home.data;

import app.tournament.model.ResponseTournamentRegistration;

/**
 * Each run sends the same stored result object to viewModel.results through postValue.
 */
public final class ResultPostRunnable implements Runnable {
    public final TournamentViewModel viewModel;
    public final ResponseTournamentRegistration result;

    @Override
    public final void run() {
        viewModel.results.postValue(result);
    }

    public ResultPostRunnable(TournamentViewModel viewModel, ResponseTournamentRegistration result) {
        this.viewModel = viewModel;
        this.result = result;
    }
}
