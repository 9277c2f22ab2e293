/*
 * Shows a tournament's ranking from the realtime database and lets admins edit rows. onViewCreated
 * builds the adapter and subscribes a value listener to the "ranking-<id>" node ordered by "s".
 * That listener feeds a MutableLiveData, which PlayerListObserver turns into adapter updates, and
 * onDestroyView detaches the listener again. Admin row actions open either a points dialog saved
 * by ScoreSaveAction or a status picker handled by WinnerClickListener; both write to the database
 * and report through the shared PlayerStatusViewModel, whose statusEvents this fragment turns into
 * toasts.
 */
package app.tournament;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import com.google.firebase.database.Query;

import app.adapters.AdminTournamentAdapter;
import app.auth.ClanUtilsKt;
import app.home.data.PlayerStatusViewModel;
import app.home.data.UsersSnapshotListener;
import app.model.ResponseRequest;
import app.model.UserPreferences;
import app.ui.dialog.RegisterPointsFragment;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class RankingTournamentFragment extends Fragment {
    /**
     * Resolved once, on the first getValue(). When there are no arguments or no key, it falls back
     * to the literal "tournamentId", so the node read becomes "ranking-tournamentId" instead of
     * failing.
     */
    public final Lazy tournamentId = LazyKt.lazy(new TournamentIdProvider());
    /**
     * Loaded from stored preferences on first access; because it uses requireActivity, that first
     * access must happen while the fragment is attached.
     */
    public final Lazy userSession = LazyKt.lazy(new UserSessionProvider());
    // The ranking query and its listener, registered in onViewCreated and removed in onDestroyView.
    private Query query;
    private UsersSnapshotListener listener;

    /**
     * A new provider is built on each call, but one scoped to this fragment returns the same
     * ViewModel instance each time. The toast observer below and the save actions therefore share
     * one statusEvents stream.
     */
    public final PlayerStatusViewModel getPlayerStatusViewModel() {
        return new ViewModelProvider(this).get(PlayerStatusViewModel.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View view = inflater.inflate(R.layout.fragment_ranking_tournament, viewGroup, false);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        final RecyclerView recyclerView = view.findViewById(R.id.rv_datas);
        final FragmentActivity activity = this.getActivity();
        // reverseLayout is true, so position 0 sits at the bottom and the last position at the
        // top; PlayerListObserver scrolling to the last position therefore shows the top of the
        // list.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, true));
        AdminTournamentAdapter adapter;
        // Only admins get a row action (UserEditAction); other users pass null in its place.
        if (((UserPreferences)this.userSession.getValue()).isAdmin()) {
            final FragmentActivity requireActivity = this.requireActivity();
            adapter = new AdminTournamentAdapter(requireActivity, new UserEditAction(this), false);
        }
        else {
            final FragmentActivity requireActivity = this.requireActivity();
            adapter = new AdminTournamentAdapter(requireActivity, null, false);
        }
        recyclerView.setAdapter(adapter);
        this.getPlayerStatusViewModel().statusEvents.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(final Object o) {
                final ResponseRequest responseRequest = (ResponseRequest)o;
                final int status = responseRequest.getStatus();
                Toast toast;
                // Maps the status to a toast: 0 shows the failure text, 1 the success text, and 2
                // or 3 the server's response text. Any other value returns without a toast.
                if (status != 0) {
                    if (status != 1) {
                        if (status != 2 && status != 3) {
                            return;
                        }
                        toast = Toast.makeText(RankingTournamentFragment.this.requireContext(), responseRequest.getResponse(), Toast.LENGTH_SHORT);
                    }
                    else {
                        toast = Toast.makeText(RankingTournamentFragment.this.requireContext(), "Actualización exitosa", Toast.LENGTH_SHORT);
                    }
                }
                else {
                    toast = Toast.makeText(RankingTournamentFragment.this.requireContext(), "No se pudo actualizar los datos del jugador", Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });
        this.getPlayerStatusViewModel();
        final String id = (String)tournamentId.getValue();
        // A fresh LiveData is created for each view. It is observed with the view lifecycle owner,
        // so updates stop reaching the adapter once the view is destroyed.
        final MutableLiveData liveData = new MutableLiveData();
        query = ClanUtilsKt.getDatabaseReference().child("ranking-" + id).orderByChild("s");
        // Kept in fields so onDestroyView can detach this exact listener from this exact query;
        // without that, the listener would keep receiving updates after the view is gone.
        listener = new UsersSnapshotListener(liveData);
        // registers the listener on the query ordered by "s"
        query.addValueEventListener(listener);
        liveData.observe(this.getViewLifecycleOwner(), new PlayerListObserver(adapter, recyclerView));
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, which is the only place query and listener
        // are assigned.
        query.removeEventListener(listener);
        super.onDestroyView();
    }

    private final class TournamentIdProvider extends Lambda<String> implements Function0<String>
    {
        TournamentIdProvider() {
            super(0);
        }

        @Override
        public String invoke() {
            final Bundle arguments = RankingTournamentFragment.this.getArguments();
            // The same default is returned both when the bundle is null and when it lacks the key.
            String id = "tournamentId";
            if (arguments != null) {
                final String argument = arguments.getString("tournamentId", "tournamentId");
                if (argument != null) {
                    id = argument;
                }
            }
            return id;
        }
    }

    /**
     * Row action for admins: the Boolean picks the points dialog (true) or the status picker
     * (false), and the map is that player's row data.
     */
    static final class UserEditAction extends Lambda<Unit> implements Function2<Boolean, Map<String, ?>, Unit>
    {
        final RankingTournamentFragment fragment;

        UserEditAction(final RankingTournamentFragment fragment) {
            super(2);
            this.fragment = fragment;
        }

        @Override
        public Unit invoke(final Boolean tapped, final Map<String, ?> map) {
            final boolean openPoints = tapped;
            // "s" is parsed before branching, so a value that is not an integer string, including
            // a missing one that becomes "null", throws NumberFormatException on both branches.
            // For example, "s" = 120 gives basePoints 120.
            final int basePoints = Integer.parseInt(String.valueOf(map.get("s")));
            if (openPoints) {
                final FragmentActivity activity = fragment.requireActivity();
                final String nickname = String.valueOf(map.get("nickname"));
                final RegisterPointsFragment registerPointsFragment = new RegisterPointsFragment();
                registerPointsFragment.playerName = nickname;
                registerPointsFragment.basePoints = basePoints;
                registerPointsFragment.show(activity.getSupportFragmentManager(), RegisterPointsFragment.class.getName());
                // show() commits the fragment transaction without running it at once, so this
                // listener is already set by the time the dialog is created.
                registerPointsFragment.onPointsListener = new ScoreSaveAction(this, map);
            }
            else {
                final RankingTournamentFragment owner = this.fragment;
                final AlertDialog.Builder builder = new AlertDialog.Builder(owner.requireActivity()).setTitle("Cambiar el estado del jugador a:");
                // The chosen item index, together with the same player map, is handled by
                // WinnerClickListener.
                final AlertDialog dialog = builder.setItems(R.array.estados_jugador, new WinnerClickListener(owner, map)).create();
                dialog.show();
            }
            return Unit.INSTANCE;
        }
    }

    private final class UserSessionProvider extends Lambda<UserPreferences> implements Function0<UserPreferences>
    {
        UserSessionProvider() {
            super(0);
        }

        @Override
        public UserPreferences invoke() {
            final FragmentActivity requireActivity = RankingTournamentFragment.this.requireActivity();
            return (UserPreferences)AppPrefs.getObject(requireActivity, UserPreferences.class);
        }
    }
}
