/*
 * Reads the tournament's status once and pushes it into the status LiveData through
 * UserStatusListener; the observer then swaps in the matching fragment. Every fragment receives
 * the tournament id as its tournamentId argument.
 */
package com.vallero.apps.clanartegamer.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.vallero.apps.clanartegamer.R;

import app.auth.ClanUtilsKt;
import app.home.data.UserStatusListener;
import app.tournament.ErrorFragment;
import app.tournament.RankingTournamentFragment;
import app.tournament.TournamentRegistrationFragment;
import app.tournament.WinnersFragment;

/**
 * Shows the screen that matches the status stored in tournament-status/<tournamentId>: "1"
 * registration, "2" ranking, "3" winners, anything else the error screen.
 */
public class TournamentStatusActivity extends AppCompatActivity {
    /**
     * Observed with this activity as owner, so showStatus runs only while the activity is at least
     * started, and it runs again with the latest value on return.
     */
    public final MutableLiveData<String> status = new MutableLiveData<>();
    public String tournamentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_status);
        tournamentId = getIntent().getStringExtra("tournamentId");
        // Registered before the read starts, so the first value the listener sets is always seen.
        status.observe(this, this::showStatus);
        ClanUtilsKt.getDatabaseReference().child("tournament-status").child(tournamentId)
                .addListenerForSingleValueEvent(new UserStatusListener(status));
    }

    private void showStatus(String value) {
        Bundle arguments = new Bundle();
        arguments.putString("tournamentId", tournamentId);
        Fragment fragment;
        // A switch on a String throws NullPointerException if value is null.
        switch (value) {
            case "1":
                fragment = new TournamentRegistrationFragment();
                break;
            case "2":
                fragment = new RankingTournamentFragment();
                break;
            case "3":
                fragment = new WinnersFragment();
                break;
            default:
                fragment = new ErrorFragment();
                // Only the error fragment gets messageError; for example, a status of "4" shows
                // message_error_2.
                arguments.putString("messageError", getString(R.string.message_error_2));
        }
        fragment.setArguments(arguments);
        // replace swaps out any fragment from an earlier value, so after a second status only the
        // newest screen remains.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }
}
