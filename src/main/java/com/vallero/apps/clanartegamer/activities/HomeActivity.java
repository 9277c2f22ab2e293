/*
 * Home screen that builds MainScreenBinding by hand and puts the bottom navigation's tabs into the
 * content frame. It starts three one-shot reads under the stored user id (user-preferences,
 * public-profile and registered-users), each answered by its own listener that receives this
 * activity. The floating buttons open small dialogs made by createDialog, and the add button's
 * choice depends on a tag set by HomeProfileListener. The country lookup in HomeActivityViewModel
 * starts only on a fresh create, not after a configuration change.
 */
package com.vallero.apps.clanartegamer.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DatabaseReference;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import app.auth.ClanUtilsKt;
import app.home.data.HomeActivityViewModel;
import app.listeners.BaseActivity;
import app.listeners.CancelDialogListener;
import app.listeners.CloseDialogListener;
import app.listeners.DismissDialogListener;
import app.listeners.FacebookClickListener;
import app.listeners.GroupJoinClickListener;
import app.listeners.HomeProfileListener;
import app.listeners.ItemValueListener;
import app.listeners.NavigationListener;
import app.listeners.RateClickListener;
import app.listeners.UserValueListener;
import app.tournament.MenuFragment;
import app.tournament.TournamentMenuFragment;
import app.tournament.RankingMembersFragment;
import app.ui.binding.MainScreenBinding;

/**
 * Home screen: the profile header with its two action buttons, the three tabs of the bottom
 * navigation, and the country detection of the signed-in user.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Index of the tab shown at start; in showFragment, 0 is the menu.
     */
    public static final int DEFAULT_TAB = 0;

    public MainScreenBinding binding;

    /** One instance of each tab's fragment, made on first show. */
    private final Fragment[] fragments = new Fragment[3];

    /**
     * Static accessor so listeners holding the activity can reach its views.
     */
    public static MainScreenBinding getBinding(HomeActivity activity) {
        return activity.binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's root must be a CoordinatorLayout, because the binding below casts it to
        // one.
        View view = getLayoutInflater().inflate(R.layout.activity_home, null, false);
        // The material button and the scroll view the binding accepts are not in this layout.
        binding = new MainScreenBinding((CoordinatorLayout) view, view.findViewById(R.id.adView),
                view.findViewById(R.id.addFab), null, view.findViewById(R.id.editFab),
                view.findViewById(R.id.removeFab), view.findViewById(R.id.contentFrame),
                view.findViewById(R.id.loadingProgressBar), null, view.findViewById(R.id.headerText),
                view.findViewById(R.id.relativeLayout));
        // binding.root is the view just inflated, so the binding's fields point at the views that
        // are on screen.
        setContentView(binding.root);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new NavigationListener(this));
        // Runs on every onCreate, including after a rotation. The fragments array is new with the
        // activity, so a fresh menu fragment replaces whatever the fragment manager restored.
        showFragment(DEFAULT_TAB);

        // Tag "2" (set by HomeProfileListener for team members) opens the group dialog.
        binding.addFab.setOnClickListener(v -> {
            if ("2".equals(v.getTag())) {
                showGroupDialog();
            } else {
                showFacebookDialog();
            }
        });
        binding.editFab.setOnClickListener(v -> showRateDialog());

        // The uid keys all three reads. They are single-value listeners, so later changes to these
        // nodes do not reach this screen.
        String uid = AppPrefs.getUserId(this);
        DatabaseReference reference = ClanUtilsKt.getDatabaseReference();
        reference.child("user-preferences").child(uid).addListenerForSingleValueEvent(new HomeProfileListener(this));
        reference.child("public-profile").child(uid).addListenerForSingleValueEvent(new UserValueListener(this));
        reference.child("registered-users").child(uid).addListenerForSingleValueEvent(new ItemValueListener(this));

        if (savedInstanceState == null) {
            // Only on a fresh start; after recreation the earlier view model is reused, and its
            // lookup may already have run.
            new ViewModelProvider(this).get(HomeActivityViewModel.class).loadCountryInfo();
        }
    }

    /** Shows tab 0 (menu), 1 (tournaments) or 2 (ranking) in the content frame. */
    public final void showFragment(int index) {
        // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException here, before the if-chain
        // is reached.
        Fragment fragment = fragments[index];
        if (fragment == null) {
            if (index == 0) {
                fragment = new MenuFragment();
            } else if (index == 1) {
                fragment = new TournamentMenuFragment();
            } else {
                fragment = new RankingMembersFragment();
            }
            // Cached so that switching back to a tab reuses its fragment; TournamentMenuFragment,
            // for example, keeps its binding across such switches.
            fragments[index] = fragment;
        }
        // replace removes whatever tab was in contentFrame, and no back-stack entry is added, so
        // Back does not step through the tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, fragment).commit();
    }

    private AlertDialog createDialog(int layout) {
        // Inflated with no parent, since the dialog supplies its own window.
        View dialogView = getLayoutInflater().inflate(layout, null);
        return new AlertDialog.Builder(this, R.style.CustomDialog).setView(dialogView).create();
    }

    private void showGroupDialog() {
        AlertDialog dialog = createDialog(R.layout.view_dialog_group);
        // show comes first because AlertDialog creates its content views only when shown; a
        // findViewById before it would return null.
        dialog.show();
        dialog.findViewById(R.id.btnJoin).setOnClickListener(new GroupJoinClickListener(this, dialog));
        dialog.findViewById(R.id.btnExit).setOnClickListener(new DismissDialogListener(dialog));
    }

    private void showFacebookDialog() {
        AlertDialog dialog = createDialog(R.layout.view_dialog_facebook);
        dialog.show();
        dialog.findViewById(R.id.btnFacebook).setOnClickListener(new FacebookClickListener(this, dialog));
        dialog.findViewById(R.id.btnExit).setOnClickListener(new CloseDialogListener(dialog));
    }

    private void showRateDialog() {
        AlertDialog dialog = createDialog(R.layout.view_dialog_message_rate_app);
        dialog.show();
        dialog.findViewById(R.id.btnRateApp).setOnClickListener(new RateClickListener(this, dialog));
        dialog.findViewById(R.id.btnExit).setOnClickListener(new CancelDialogListener(dialog));
    }
}
