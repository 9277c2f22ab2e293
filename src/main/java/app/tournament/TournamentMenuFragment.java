/*
 * Tournament tab of the home screen, with three frames that each open TournamentStatusActivity for
 * a fixed tournament id. onCreateView builds the ScrollFramesBinding once, checking each required
 * view by hand, and keeps it for later view creations. The user's stored preferences are read
 * lazily through UserSessionProvider, and they decide whether admin long-press actions are added.
 * The middle entry's long press opens a list dialog whose choice goes to TournamentStatusListener
 * together with the id "tournament-1".
 */
package app.tournament;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.TournamentStatusActivity;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import app.model.UserPreferences;
import app.ui.binding.ScrollFramesBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Menu of three tournament entries; admins also get long-press actions.
 */
public final class TournamentMenuFragment extends Fragment {
    /**
     * Kept across view recreation: once it is set, onCreateView skips inflation and returns the
     * same root view again.
     */
    public ScrollFramesBinding binding;
    public static final int initialState = 0;
    /**
     * The value is resolved at most once per fragment instance, so a change to the stored
     * preferences is seen only by a new fragment.
     */
    public final Lazy userSession = LazyKt.lazy(new UserSessionProvider());

    public TournamentMenuFragment() {
        super();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The label lets a complete binding jump past the missing-view exception at the end of the
        // block.
        inflateViews:
        if (binding == null) {
            View view = inflater.inflate(R.layout.fragment_menu_two, container, false);
            // missingId follows the lookup so the exception names the first absent view.
            int missingId = R.id.btnAction1;
            FrameLayout btnAction1 = view.findViewById(R.id.btnAction1);
            if (btnAction1 != null) {
                missingId = R.id.btnAction2;
                FrameLayout btnAction2 = view.findViewById(R.id.btnAction2);
                if (btnAction2 != null) {
                    missingId = R.id.btnAction3;
                    FrameLayout btnAction3 = view.findViewById(R.id.btnAction3);
                    if (btnAction3 != null) {
                        // The layout's root is cast to ScrollView, so any other root type makes
                        // this throw ClassCastException.
                        binding = new ScrollFramesBinding((ScrollView) view, btnAction1, btnAction2, btnAction3);
                        Intrinsics.checkNotNull(binding);
                        binding.topFrame.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                Context context = TournamentMenuFragment.this.requireContext();
                                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                                // The status screen opens only when isNetworkConnected reads true,
                                // defaulting to false. Otherwise message_error_1 is shown.
                                if (AppPrefs.getBoolean(context, "isNetworkConnected", false)) {
                                    Intent intent = new Intent(TournamentMenuFragment.this.getActivity(), TournamentStatusActivity.class);
                                    // The id passed here selects which tournament the status
                                    // screen shows; the middle entry uses "tournament-1".
                                    intent.putExtra("tournamentId", "tournament-liga");
                                    TournamentMenuFragment.this.startActivity(intent);
                                    return;
                                }
                                Toast.makeText(TournamentMenuFragment.this.getContext(), R.string.message_error_1, Toast.LENGTH_LONG).show();
                            }
                        });
                        Intrinsics.checkNotNull(binding);
                        binding.middleFrame.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                Context context = TournamentMenuFragment.this.requireContext();
                                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                                if (AppPrefs.getBoolean(context, "isNetworkConnected", false)) {
                                    Intent intent = new Intent(TournamentMenuFragment.this.getActivity(), TournamentStatusActivity.class);
                                    // Same network check as the top entry, but this entry passes
                                    // the id "tournament-1".
                                    intent.putExtra("tournamentId", "tournament-1");
                                    TournamentMenuFragment.this.startActivity(intent);
                                    return;
                                }
                                Toast.makeText(TournamentMenuFragment.this.getContext(), R.string.message_error_1, Toast.LENGTH_LONG).show();
                            }
                        });
                        Intrinsics.checkNotNull(binding);
                        binding.bottomFrame.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // The bottom entry only shows its availability message, whatever
                                // the network flag reads.
                                Intent intent = new Intent(TournamentMenuFragment.this.getActivity(), TournamentStatusActivity.class);
                                intent.putExtra("tournamentId", "tournament-2");
                                Toast.makeText(TournamentMenuFragment.this.getContext(), "Torneo disponible apartir del 2021", Toast.LENGTH_LONG).show();
                            }
                        });
                        break inflateViews;
                    }
                }
            }
            // Reached only when one of the three lookups returned null. For example, a missing
            // btnAction2 leaves missingId at that id, and getResourceName turns it into its
            // resource name for the message.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Runs on every onCreateView, even when the binding is reused, so admin listeners are set
        // again each time.
        if (((UserPreferences) userSession.getValue()).isAdmin()) {
            Intrinsics.checkNotNull(binding);
            // The top entry swallows long presses, so no other long-press behaviour fires.
            binding.topFrame.setOnLongClickListener(ConsumeLongClickListener.INSTANCE);
            Intrinsics.checkNotNull(binding);
            // Lets an admin pick a new state for "tournament-1" from the estados_torneo list.
            binding.middleFrame.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View v) {
                    // requireActivity throws IllegalStateException if the fragment is no longer
                    // attached when the long press arrives.
                    AlertDialog.Builder builder = new AlertDialog.Builder(TournamentMenuFragment.this.requireActivity());
                    builder.setTitle("Cambiar el estado del torneo a:")
                            .setItems(R.array.estados_torneo, new TournamentStatusListener(TournamentMenuFragment.this, "tournament-1"));
                    builder.create().show();
                    // Returning true marks the long press as handled, so no click follows it.
                    return true;
                }
            });
        }
        Intrinsics.checkNotNull(binding);
        // While binding is kept, every call returns this same ScrollView.
        ScrollView root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    /**
     * Lazy, so requireContext runs only on first use.
     */
    private final class UserSessionProvider extends Lambda<UserPreferences> implements Function0<UserPreferences> {
        @Override
        public UserPreferences invoke() {
            // requireContext throws if the fragment is not attached, so the first getValue must
            // come after attachment; onCreateView meets this.
            Context context = TournamentMenuFragment.this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            return (UserPreferences) AppPrefs.getObject(context, UserPreferences.class);
        }

        public UserSessionProvider() {
            super(0);
        }
    }
}
