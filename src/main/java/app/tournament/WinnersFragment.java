/*
 * Lists a tournament's winners and offers a button that opens an external page. The tournament id
 * comes from the arguments. onViewCreated queries the winners-<id> node once, ordered by its s
 * child, and UsersIndexedListener hands the result to a local LiveData. WinnersObserver then
 * copies each list it emits into the WinnerAdapter.
 */
package app.tournament;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallero.apps.clanartegamer.R;

import app.adapters.WinnerAdapter;
import app.auth.ClanUtilsKt;
import app.home.data.MainViewModel;
import app.home.data.UsersIndexedListener;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.fragment.app.FragmentActivity;

public final class WinnersFragment extends Fragment {
    /**
     * Yields the literal text "tournamentId" when there are no arguments or the key is absent, and
     * that text then becomes part of the winners node name.
     */
    public final Lazy tournamentId = kotlin.LazyKt.lazy(new TournamentIdProvider());

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        RecyclerView recyclerView = view.findViewById(R.id.rv_datas);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "view.findViewById(R.id.rv_datas)");
        // The third argument reverses the layout, so item 0 is drawn at the bottom and the last
        // item at the top. The query sorts children ascending by s, and WinnersObserver scrolls to
        // the last index.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true));
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        WinnerAdapter winnerAdapter = new WinnerAdapter(activity);
        recyclerView.setAdapter(winnerAdapter);
        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).get(MainViewModel::class.java)");
        String id = (String) tournamentId.getValue();
        Intrinsics.checkNotNullParameter(id, "tournamentId");
        // The LiveData is local to this call, so each new view makes a fresh one-time query and
        // gets its own observer.
        MutableLiveData winners = new MutableLiveData();
        ClanUtilsKt.getDatabaseReference().child(Intrinsics.stringPlus("winners-", id)).orderByChild("s").addListenerForSingleValueEvent(new UsersIndexedListener(winners));
        // Tied to the view lifecycle owner, so a result that arrives after the view is destroyed
        // is not delivered to the adapter.
        winners.observe(getViewLifecycleOwner(), new WinnersObserver(winnerAdapter, recyclerView));
        TextView textView = view.findViewById(R.id.btn_see_video);
        Intrinsics.checkNotNullExpressionValue(textView, "btnSeeVideo");
        Intrinsics.checkNotNullParameter(textView, "$this$underline");
        // The underline flag is OR-ed in so the other paint flags are kept.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Shows a loading toast, then hands a fixed web address to whatever app handles
        // ACTION_VIEW.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Toast.makeText(WinnersFragment.this.getContext(), R.string.loading, Toast.LENGTH_LONG).show();
                WinnersFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://clan.example/facebook-page")));
            }
        });
    }

    /**
     * Same argument lookup and fallback as the registration screen, read once on first access.
     */
    private final class TournamentIdProvider extends Lambda<String> implements Function0<String> {
        @Override
        public String invoke() {
            Bundle bundle = WinnersFragment.this.getArguments();
            String string = bundle != null ? bundle.getString("tournamentId", "tournamentId") : null;
            return string != null ? string : "tournamentId";
        }

        public TournamentIdProvider() {
            super(0);
        }
    }

    public WinnersFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The view is only inflated here; all wiring happens in onViewCreated, once the view
        // exists.
        return inflater.inflate(R.layout.fragment_winners, container, false);
    }
}
