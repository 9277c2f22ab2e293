/*
 * Shows a tournament's registration screen: it loads the tournament's detail text and end time,
 * counts down to that end, and lets a clan team member join by writing a ranking entry to the
 * Firebase realtime database. Data flows through an activity-scoped TournamentViewModel. Firebase
 * listeners are handed that ViewModel, and this fragment observes its details and results LiveData
 * to fill the description, start the timer and show the outcome in a ProgressAnimationFragment
 * dialog. The binding exists only between onCreateView and onDestroyView. The animation view and
 * the timer are paused, resumed and released with the fragment lifecycle.
 */
package app.tournament;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.vallero.apps.clanartegamer.GravityGamingApp;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.utils.AppPrefs;
import com.vallero.apps.clanartegamer.utils.StarAnimationView;

import app.auth.ClanUtilsKt;
import app.auth.RankingData;
import app.home.data.ResultPostRunnable;
import app.home.data.TournamentDetailsListener;
import app.home.data.TournamentRegistrationListener;
import app.home.data.TournamentViewModel;
import app.model.UserPreferences;
import app.tournament.model.TournamentDetail;
import app.tournament.model.ResponseTournamentRegistration;
import app.tournament.model.UserPlayer;
import app.ui.binding.StarDialogBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public final class TournamentRegistrationFragment extends Fragment {
    /**
     * Set in onViewCreated from the same view tree the binding holds; the lifecycle callbacks
     * pause, resume and release it only when it is non-null.
     */
    public StarAnimationView animatedView;
    /**
     * Non-null only from onCreateView until onDestroyView; both LiveData observers dereference it,
     * which is why they are bound to the view lifecycle owner.
     */
    public StarDialogBinding binding;

    /**
     * Each Lazy computes its value on the first getValue() and reuses it afterwards; the two
     * preference-backed ones call requireActivity, so they must first be read while the fragment
     * is attached.
     */
    public final Lazy tournamentId = LazyKt.lazy(new TournamentIdProvider());
    public final Lazy userSession = LazyKt.lazy(new UserSessionProvider());
    public final Lazy userProfile = LazyKt.lazy(new UserProfileProvider());

    /**
     * Assigned only when the join button starts a registration, so a result that arrives before
     * that finds it null and shows no dialog.
     */
    public ProgressAnimationFragment progressFragment;
    /**
     * Holds the current countdown, replaced whenever new details arrive; timeRemaining keeps the
     * milliseconds left at the last details update, or 0 once the end has passed.
     */
    public CountDownTimer countDownTimer;
    public long timeRemaining;

    public TournamentRegistrationFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Writes a static field on RankingData before inflating, so any other reader of that field
        // sees this icon from now on.
        RankingData.defaultIcon = R.drawable.one_diamond_64;
        View view = inflater.inflate(R.layout.fragment_tournament_registration, container, false);
        // missingId follows the id being looked up so the exception below names the first view
        // missing from the layout.
        int missingId = R.id.animatedView;
        StarAnimationView animatedView = view.findViewById(R.id.animatedView);
        if (animatedView != null) {
            missingId = R.id.btnJoin;
            Button btnJoin = view.findViewById(R.id.btnJoin);
            if (btnJoin != null) {
                missingId = R.id.tvDescription;
                TextView tvDescription = view.findViewById(R.id.tvDescription);
                if (tvDescription != null) {
                    missingId = R.id.txtCounter;
                    TextView txtCounter = view.findViewById(R.id.txtCounter);
                    if (txtCounter != null) {
                        missingId = R.id.txtTitle;
                        TextView txtTitle = view.findViewById(R.id.txtTitle);
                        if (txtTitle != null) {
                            // The root view is cast to RelativeLayout, so the layout's root
                            // element must be of that type or this cast throws.
                            binding = new StarDialogBinding((RelativeLayout) view, animatedView, btnJoin, tvDescription, txtCounter, txtTitle);
                            StarDialogBinding starDialogBinding = binding;
                            Intrinsics.checkNotNull(starDialogBinding);
                            RelativeLayout root = starDialogBinding.getRoot();
                            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                            return root;
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the remembered id into its
        // resource name for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        // Stops the animation and the timer before the views go away, so the timer no longer
        // writes to the counter; dropping the binding lets the old view tree be freed.
        if (animatedView != null) {
            Intrinsics.checkNotNull(animatedView);
            animatedView.release();
        }
        if (countDownTimer != null) {
            Intrinsics.checkNotNull(countDownTimer);
            countDownTimer.cancel();
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (animatedView != null) {
            Intrinsics.checkNotNull(animatedView);
            animatedView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the animation after super.onResume, mirroring onPause, which pauses it before
        // calling super.
        if (animatedView != null) {
            Intrinsics.checkNotNull(animatedView);
            animatedView.resume();
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Scoped to the activity, so the ViewModel and its LiveData outlive this fragment's view
        // and are shared with anything else in the activity that requests TournamentViewModel.
        ViewModel viewModel = new ViewModelProvider(requireActivity()).get(TournamentViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(requir…ityViewModel::class.java)");
        TournamentViewModel tournamentViewModel = (TournamentViewModel) viewModel;
        animatedView = view.findViewById(R.id.animatedView);
        StarDialogBinding viewBinding = binding;
        Intrinsics.checkNotNull(viewBinding);
        TextView textView = viewBinding.primaryText;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvDescription");
        // Makes links in the description clickable; the text is later set from HTML built by
        // toHtml.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        viewBinding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Context context;
                String message;
                UserPreferences userPreferences = (UserPreferences) TournamentRegistrationFragment.this.userSession.getValue();
                // Users who are not in a team get a toast and nothing else; team members still
                // need a complete profile to register.
                if (userPreferences.isTeam()) {
                    UserPlayer userPlayer = (UserPlayer) TournamentRegistrationFragment.this.userProfile.getValue();
                    // A profile whose cC is "W", or whose PN equals the listo_para_la_victoria
                    // string, counts as incomplete, and registration is refused with a toast.
                    if (Intrinsics.areEqual(userPlayer.getCC(), "W") || Intrinsics.areEqual(userPlayer.getPN(), TournamentRegistrationFragment.this.requireActivity().getString(R.string.listo_para_la_victoria))) {
                        context = TournamentRegistrationFragment.this.requireContext();
                        message = "Tu información de perfil esta incompleta, contacta al lider del clan";
                    } else {
                        // The dialog is shown before any work, so both the delayed
                        // already-participant path and the database write end in showResult on
                        // this same instance.
                        ProgressAnimationFragment progressFragment = new ProgressAnimationFragment();
                        TournamentRegistrationFragment.this.progressFragment = progressFragment;
                        TournamentRegistrationFragment.this.progressFragment.show(TournamentRegistrationFragment.this.getParentFragmentManager(), "ShowProgressAnimationFragment");
                        String registrationId = (String) TournamentRegistrationFragment.this.tournamentId.getValue();
                        Intrinsics.checkNotNullParameter(registrationId, "tournamentId");
                        ResponseTournamentRegistration response = new ResponseTournamentRegistration();
                        // When canParticipate is false the user is already a participant. Nothing is
                        // written; an errorCode 1 response (trophy animation) is published after 4
                        // seconds.
                        if (!tournamentViewModel.canParticipate) {
                            response.setMensajeId(R.string.actual_eres_participante_al_torneo_exitos);
                            response.setErrorCode(1);
                            // Already registered: publish the result after a short delay
                            new Handler(Looper.getMainLooper()).postDelayed(new ResultPostRunnable(tournamentViewModel, response), 4000L);
                            return;
                        }
                        // The player is read again from AppPrefs here rather than from the cached
                        // userProfile, so cC, rID and nickname reflect the stored values at click
                        // time.
                        UserPlayer player = AppPrefs.getObject(GravityGamingApp.getAppContext(), UserPlayer.class);
                        HashMap<String, Object> map = new HashMap<>();
                        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                        String displayName;
                        // Falls back to a fixed name when nobody is signed in or the account has
                        // no display name.
                        if (currentUser == null || (displayName = currentUser.getDisplayName()) == null) {
                            displayName = "Nova Squad";
                        }
                        Intrinsics.checkNotNullExpressionValue(displayName, "FirebaseAuth.getInstance…layName?:\"Nova Squad\"");
                        map.put("n", displayName);
                        FirebaseUser photoUser = FirebaseAuth.getInstance().getCurrentUser();
                        // Request the larger profile picture size
                        map.put("p", StringsKt.replace(String.valueOf(photoUser != null ? photoUser.getPhotoUrl() : null), "s96-c", "s256-c", false));
                        map.put("cC", player.getCC());
                        map.put("rID", player.getRID());
                        map.put("nickname", player.getPN());
                        // s and k are written as 0; updateChildren changes only the listed keys
                        // under the user's node and leaves its other children as they are.
                        map.put("s", 0);
                        map.put("k", 0);
                        // The entry path is ranking-<tournamentId>/<uid>; with no signed-in user
                        // the uid part becomes "none", so all such writes share one node.
                        DatabaseReference rankingRef = ClanUtilsKt.getDatabaseReference().child("ranking-" + registrationId);
                        FirebaseUser rankedUser = FirebaseAuth.getInstance().getCurrentUser();
                        String uid;
                        if (rankedUser == null || (uid = rankedUser.getUid()) == null) {
                            uid = "none";
                        }
                        DatabaseReference userRef = rankingRef.child(uid);
                        Intrinsics.checkNotNullExpressionValue(userRef, "getDatabaseReferenceApp(…currentUser?.uid?:\"none\")");
                        // The completion listener receives the ViewModel, the tournament id and
                        // the response object, so the outcome can come back through the same
                        // ViewModel this fragment observes.
                        userRef.updateChildren(map).addOnCompleteListener(new TournamentRegistrationListener(tournamentViewModel, registrationId, response));
                        return;
                    }
                } else {
                    context = TournamentRegistrationFragment.this.requireContext();
                    message = "Lo siento :(, este torneo solo es para los miembros del clan";
                }
                // Reached by both refusal paths: the not-a-team-member case and the
                // incomplete-profile case.
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
        // Runs whether or not the button is pressed: the record at registered-in-the-<id>/<uid> is
        // read once, and TournamentDetailsListener receives the ViewModel and an empty
        // TournamentDetail to fill.
        String detailTournamentId = (String) tournamentId.getValue();
        Intrinsics.checkNotNullParameter(detailTournamentId, "tournamentId");
        TournamentDetail tournamentDetail = new TournamentDetail();
        DatabaseReference registeredRef = ClanUtilsKt.getDatabaseReference().child("registered-in-the-" + detailTournamentId);
        FirebaseUser registeredUser = FirebaseAuth.getInstance().getCurrentUser();
        String registeredUid;
        if (registeredUser == null || (registeredUid = registeredUser.getUid()) == null) {
            registeredUid = "none";
        }
        registeredRef.child(registeredUid).addListenerForSingleValueEvent(new TournamentDetailsListener(tournamentViewModel, tournamentDetail, detailTournamentId));
        // Bound to the view lifecycle owner, so updates stop once the view is destroyed and the
        // binding is null.
        tournamentViewModel.details.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object t) {
                TournamentDetail tournamentDetailData = (TournamentDetail)t;
                // An empty detail string leaves both the description and the countdown untouched.
                if (!tournamentDetailData.getDetail().isEmpty()) {
                    StarDialogBinding currentBinding = TournamentRegistrationFragment.this.binding;
                    Intrinsics.checkNotNull(currentBinding);
                    TextView descriptionView = currentBinding.primaryText;
                    Intrinsics.checkNotNullExpressionValue(descriptionView, "binding.tvDescription");
                    descriptionView.setText(ClanUtilsKt.toHtml(tournamentDetailData.getDetail()));
                    TournamentRegistrationFragment fragment = TournamentRegistrationFragment.this;
                    long tEnd = tournamentDetailData.getTEnd();
                    StarDialogBinding dialogBinding = TournamentRegistrationFragment.this.binding;
                    Intrinsics.checkNotNull(dialogBinding);
                    TextView counterView = dialogBinding.secondaryText;
                    Objects.requireNonNull(fragment);
                    // calendarEnd returns tEnd unchanged, and the default-locale calendar gives
                    // the current instant. With tEnd one hour ahead, timeRemaining is 3,600,000 ms
                    // and the timer ticks every 1000 ms.
                    Calendar calendarEnd = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(calendarEnd, "calendarEnd");
                    calendarEnd.setTimeInMillis(tEnd);
                    long timeStamp = calendarEnd.getTimeInMillis();
                    Calendar calendar = Calendar.getInstance(Locale.getDefault());
                    Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance(Locale.getDefault())");
                    Date time = calendar.getTime();
                    Intrinsics.checkNotNull(time);
                    fragment.timeRemaining = timeStamp - time.getTime();
                    if (fragment.timeRemaining > 0) {
                        // Any running timer is cancelled first, so a second details update does
                        // not leave two timers writing to the same counter.
                        if (fragment.countDownTimer != null) {
                            CountDownTimer countDownTimer = fragment.countDownTimer;
                            Intrinsics.checkNotNull(countDownTimer);
                            countDownTimer.cancel();
                            fragment.countDownTimer = null;
                        }
                        // The countdown receives the fragment and the counter view, and it runs
                        // for the computed remaining milliseconds.
                        fragment.countDownTimer = new TournamentCountdown(fragment, counterView, fragment.timeRemaining, 1000L);
                        CountDownTimer newTimer = fragment.countDownTimer;
                        Intrinsics.checkNotNull(newTimer);
                        newTimer.start();
                    } else {
                        // An end time that is now or already past starts no timer and clamps the
                        // remaining time to 0.
                        fragment.timeRemaining = 0;
                    }
                }
            }
        });
        tournamentViewModel.results.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object t) {
                ResponseTournamentRegistration data = (ResponseTournamentRegistration)t;
                int errorCode = data.getErrorCode();
                // errorCode 0 means success: the party-popper animation plays and the join button
                // is hidden. Code 1 plays the trophy animation, as for the already-participant
                // path. Any other code plays the error animation.
                if (errorCode != 0) {
                    if (errorCode != 1) {
                        ProgressAnimationFragment progress = TournamentRegistrationFragment.this.progressFragment;
                        if (progress != null) {
                            progress.showResult(data.getMensajeId(), R.raw.error_banana_boy);
                        }
                    } else {
                        ProgressAnimationFragment progress = TournamentRegistrationFragment.this.progressFragment;
                        if (progress != null) {
                            progress.showResult(data.getMensajeId(), R.raw.trophy);
                        }
                    }
                } else {
                    ProgressAnimationFragment progress = TournamentRegistrationFragment.this.progressFragment;
                    if (progress != null) {
                        progress.showResult(data.getMensajeId(), R.raw.party_popper);
                    }
                    StarDialogBinding currentBinding = TournamentRegistrationFragment.this.binding;
                    Intrinsics.checkNotNull(currentBinding);
                    Button button = currentBinding.button;
                    Intrinsics.checkNotNullExpressionValue(button, "binding.btnJoin");
                    button.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reads tournamentId from the arguments; with no arguments, or no such key, it yields the
     * literal text "tournamentId", which the database paths then use.
     */
    private final class TournamentIdProvider extends Lambda<String> implements Function0<String> {
        @Override
        public String invoke() {
            Bundle bundle = TournamentRegistrationFragment.this.getArguments();
            String string = bundle != null ? bundle.getString("tournamentId", "tournamentId") : null;
            return string != null ? string : "tournamentId";
        }

        public TournamentIdProvider() {
            super(0);
        }
    }

    /**
     * Loads the stored UserPreferences object through AppPrefs; requireActivity throws if the
     * fragment is detached when the value is first read.
     */
    private final class UserSessionProvider extends Lambda<UserPreferences> implements Function0<UserPreferences> {
        @Override
        public UserPreferences invoke() {
            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            return (UserPreferences) AppPrefs.getObject(activity, UserPreferences.class);
        }

        public UserSessionProvider() {
            super(0);
        }
    }

    /**
     * Loads the stored UserPlayer object through AppPrefs on the first read; like the session
     * provider, this needs an attached activity at that moment.
     */
    private final class UserProfileProvider extends Lambda<UserPlayer> implements Function0<UserPlayer> {
        @Override
        public UserPlayer invoke() {
            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            return (UserPlayer) AppPrefs.getObject(activity, UserPlayer.class);
        }

        public UserProfileProvider() {
            super(0);
        }
    }
}
