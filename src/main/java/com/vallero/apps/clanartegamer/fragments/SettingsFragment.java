package com.vallero.apps.clanartegamer.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.utils.StoreUtils;

import h.t.f;
import h.t.i_2;
import h.t.j_2;

import i.e.e.d0.k_2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

/**
 * Settings screen: inflates root_preferences, switches messaging topics from two switches, and
 * logs non-empty feedback text to analytics.
 */
@SuppressLint("RestrictedApi")
public final class SettingsFragment extends f implements SharedPreferences.OnSharedPreferenceChangeListener {
    public FirebaseAnalytics firebaseAnalytics;
    public ConsentInformation consentInformation;
    public ConsentForm consentForm;

    /**
     * Builds the preference screen and sets up analytics, ad consent and the preference listener.
     *
     * @param savedInstanceState saved state of the fragment, if any
     * @param rootKey            key of the {@link PreferenceScreen} to root at, or null
     */
    @Override
    public void K0(Bundle savedInstanceState, String rootKey) {
        // Inflate the preference XML and install it as the root screen
        j_2 preferenceManager = this.b0;
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = this.q();
        // Stays set only while the tree is inflated and attached, and is cleared once pending
        // edits are applied.
        preferenceManager.e = true;
        i_2 inflater = new i_2(context, preferenceManager);
        XmlResourceParser parser = context.getResources().getXml(R.xml.root_preferences);
        Preference inflated;
        try {
            inflated = inflater.c(parser, null);
        } finally {
            // Closed even when inflation throws.
            parser.close();
        }
        // The XML root must be a PreferenceScreen or this cast throws.
        PreferenceScreen root = (PreferenceScreen) inflated;
        Preference target = root;
        target.C(preferenceManager);
        SharedPreferences.Editor editor = preferenceManager.d;
        if (editor != null) {
            editor.apply();
        }
        preferenceManager.e = false;
        // With a rootKey, the nested screen under that key becomes the root. A missing key or a
        // key that names a non-screen throws.
        if (rootKey != null) {
            target = root.m0(rootKey);
            if (!(target instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
            }
        }
        PreferenceScreen screen = (PreferenceScreen) target;
        PreferenceGroup current = this.b0.g;
        boolean changed = false;
        // Only a different screen detaches the old one and schedules a rebind. Passing the same
        // screen again does nothing.
        if (screen != current) {
            if (current != null) {
                current.M();
            }
            this.b0.g = screen;
            changed = true;
        }
        if (changed && screen != null) {
            this.d0 = true;
            // The hasMessages check keeps at most one message of code 1 pending.
            if (this.e0 && !this.g0.hasMessages(1)) {
                this.g0.obtainMessage(1).sendToTarget();
            }
        }

        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this.x0());
        if(this.firebaseAnalytics != null)
            this.firebaseAnalytics.setCurrentScreen(this.w0(), "SettingsFragment", null);

        this.consentInformation = ConsentInformation.e(this.n());
        if(this.consentInformation != null)
            this.consentInformation.b(this.F(R.string.test_device_xiaomi_note_8));

        // If the URL is malformed, the exception is reported and the builder receives null.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy.example/privacy-policies");
        } catch (MalformedURLException e) {
            i.e.e.r.d.a().b(e);
        }
        ConsentForm.Builder consentFormBuilder = new ConsentForm.Builder(this.n(), privacyUrl);
        consentFormBuilder.g(new SettingsConsentListener(this));
        consentFormBuilder.i();
        consentFormBuilder.h();
        this.consentForm = new ConsentForm(consentFormBuilder, null);
        this.consentForm.g();
        // Registered last. Z() unregisters through the same b0.g path, so both must resolve to the
        // same preferences.
        this.b0.g.t().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void Z() {
        this.I = true;
        this.b0.g.t().unregisterOnSharedPreferenceChangeListener(this);
    }

    @SuppressLint("QueryPermissionsNeeded")
    @Override
    public boolean f(Preference preference) {
        // Keys handled here return true. A null key or any other key falls through to super.f.
        boolean retorno = false;
        if(preference.q != null){
            switch (preference.q){
                case "pref_alertas":
                    SwitchPreference alertasEnabled = (SwitchPreference) preference;
                    final String alertas = "app_demoteam";
                    // S holds the switch state after the click and selects j_2 or k_2 for the
                    // topic string. pref_news follows the same pattern with "news".
                    if(alertasEnabled.S){
                        FirebaseMessaging.a().f.q(new i.e.e.d0.j_2(alertas));
                    }else{
                        FirebaseMessaging.a().f.q(new k_2(alertas));
                    }
                    retorno = true;
                    break;
                case "pref_news":
                    SwitchPreference newsEnabled = (SwitchPreference) preference;
                    final String news = "news";
                    if(newsEnabled.S){
                        FirebaseMessaging.a().f.q(new i.e.e.d0.j_2(news));
                    }else {
                        FirebaseMessaging.a().f.q(new k_2(news));
                    }
                    retorno = true;
                    break;
                case "pref_about":
                    Toast.makeText(this.x0(), this.F(R.string.version_app), 0).show();
                    retorno = true;
                    break;
                case "pref_rating":
                    StoreUtils.openStorePage(this.w0(), "https://play.google.com/store/apps/details?id=com.vallero.apps.clanartegamer");
                    retorno = true;
                    break;
                case "more_apps":
                    this.w0().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")));
                    retorno = true;
                    break;
                case "politics_use":
                    this.w0().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://privacy.example/privacy-policies")));
                    retorno = true;
                    break;
                // Consumed without any action.
                case "pref_licences":
                    retorno = true;
                    break;
                case "pref_ads":
                    ConsentInformation consentInformation = ConsentInformation.e(this.n());
                    // The form is shown only when the fresh lookup's g() is true and the stored
                    // status is still UNKNOWN. Otherwise an error toast is shown.
                    if(consentInformation.g() && this.consentInformation != null && this.consentInformation.c() == ConsentStatus.UNKNOWN){
                        Objects.requireNonNull(this.consentForm).h();
                    }else{
                        Toast.makeText(this.n(), R.string.message_error_2, Toast.LENGTH_LONG).show();
                    }
                    retorno = true;
                    break;
            }
        }
        return retorno || super.f(preference);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        final String COMENTARIOS = "pref_send_comments";
        if(key.equals(COMENTARIOS)){
            final String comentarios = Objects.requireNonNull(sharedPreferences.getString(COMENTARIOS,""));
            // Empty text is ignored, so clearing the field logs nothing.
            if(!comentarios.isEmpty()){
                Bundle bundle = new Bundle();
                String comments = Objects.requireNonNull(sharedPreferences.getString(COMENTARIOS,""));
                bundle.putString("Comentarios",comments);
                // Throws if K0 did not leave firebaseAnalytics set.
                Objects.requireNonNull(this.firebaseAnalytics).a.e(null, "SettingsFragment", bundle, false, true, null);
                Toast.makeText(this.n(), "Gracias por ayudar a mejorar la app del Grupo Demo", Toast.LENGTH_LONG).show();
            }
        }
    }
}
