/*
 * Onboarding screen that swaps in one fragment per step and sets up both sign-in paths and the ad
 * consent form. Each step fragment receives this activity, and goToStep is public, so code holding
 * the activity can move to another step. Google sign-in results come back under request code 195
 * and go to GoogleLoginHelper. Every other activity result goes to the Facebook CallbackManager.
 */
package com.vallero.apps.clanartegamer.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.vallero.apps.clanartegamer.R;

import java.net.MalformedURLException;
import java.net.URL;

import app.auth.GoogleLoginHelper;
import app.auth.LoginHelper;
import app.listeners.BaseActivity;
import app.listeners.ConsentListener;
import app.listeners.IntroResultHandler;
import app.listeners.LoginResultHandler;
import app.tournament.IntroFragment;
import app.tournament.LoginOptionsFragment;
import app.tournament.PlayerIdFragment;

/**
 * Onboarding: step 1 IntroFragment, step 2 PlayerIdFragment, step 3 LoginOptionsFragment (Google
 * and Facebook sign-in, whose results come back through onActivityResult).
 */
public final class IntroActivity extends BaseActivity {

    /**
     * Read only by onCreate's first goToStep; goToStep does not update it, because its parameter
     * shadows this field.
     */
    public int step = 1;

    public ConsentInformation consentInformation;

    public ConsentForm consentForm;

    public GoogleLoginHelper loginGoogle;

    public LoginHelper loginHelper;

    public CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook LoginButton of step 3 cannot be inflated before the SDK is initialised.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_intro);
        initProgressBar();
        callbackManager = CallbackManager.Factory.create();
        loginHelper = new LoginHelper(new LoginResultHandler(this));
        // LoginHelper is built without the activity, so the activity is set on the field right
        // after construction.
        loginHelper.activity = this;
        loginGoogle = new GoogleLoginHelper(this, new IntroResultHandler(this));
        // ConsentInformation is a per-context singleton, so each create gets the shared instance.
        consentInformation = ConsentInformation.getInstance(this);
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy.example/privacy-policies");
        } catch (MalformedURLException e) {
            // The URL is fixed and well formed.
        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentListener(this))
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        // load fetches the form in the background; its load, open, close and error events go to
        // ConsentListener.
        consentForm.load();
        goToStep(step);
    }

    public final void goToStep(int step) {
        Fragment fragment;
        if (step == 1) {
            fragment = new IntroFragment(this);
        } else if (step == 2) {
            fragment = new PlayerIdFragment(this);
        } else {
            // Any step other than 1 or 2, including 0 or a negative value, shows the login
            // options.
            fragment = new LoginOptionsFragment(this);
        }
        // Replaced with no back stack, so Back leaves the activity rather than returning to the
        // previous step.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 195) {
            loginGoogle.handleSignInResult(data);
        } else {
            // Every result that is not the Google request is handed to the Facebook manager,
            // including results from unrelated requests.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
