package app.home.data;

import app.tournament.model.TournamentDetail;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.tournament.model.ResponseTournamentRegistration;

public final class TournamentViewModel extends ViewModel {
    /**
     * details carries TournamentDetail values; the registration listeners post their outcomes to
     * results.
     */
    public final MutableLiveData<TournamentDetail> details = new MutableLiveData<>();
    public boolean canParticipate;
    public final MutableLiveData<ResponseTournamentRegistration> results = new MutableLiveData<>();
}
