package app.home.data;

import app.tournament.model.TournamentDetail;
import app.tournament.model.TournamentRegistrationResponse;
import h.p.q;
import h.p.x;

public final class TournamentViewModel extends x {
    /**
     * countries carries TournamentDetail values; the registration listeners post their outcomes to
     * results.
     */
    public final q<TournamentDetail> countries = new q<>();
    public boolean loaded;
    public final q<TournamentRegistrationResponse> results = new q<>();
}
