/*
 * Hosts the preference screen of SettingsFragment in the settings container.
 */
package com.vallero.apps.clanartegamer.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.fragments.SettingsFragment;

/**
 * Hosts the preference screen of SettingsFragment.
 */
public final class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // After recreation the fragment manager restores the existing fragment, so adding it only
        // on a fresh start avoids two stacked copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings, new SettingsFragment())
                    .commit();
        }
    }
}
