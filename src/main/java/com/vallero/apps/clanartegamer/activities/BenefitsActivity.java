/*
 * Inflates the benefits layout and gives its copy button a CopyIdListener bound to this activity;
 * the screen keeps no other state.
 */
package com.vallero.apps.clanartegamer.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.vallero.apps.clanartegamer.R;

import app.listeners.CopyIdListener;

/**
 * Shows the clan's benefits; the copy button puts the clan id on the clipboard.
 */
public final class BenefitsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefits);
        findViewById(R.id.btnCopy).setOnClickListener(new CopyIdListener(this));
    }
}
