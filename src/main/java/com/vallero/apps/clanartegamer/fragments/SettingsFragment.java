/*
 * Shows the settings screen from an XML preference resource and reacts to taps and value changes.
 * onCreatePreferences sets up analytics screen tracking and loads an ad-consent form that offers
 * personalized and non-personalized choices. It then registers the fragment as a shared-preference
 * listener, which onDestroy removes again. onPreferenceTreeClick maps preference keys to actions
 * such as switching Firebase Messaging topic subscriptions, showing the version, opening store or
 * privacy pages and showing the consent form. onSharedPreferenceChanged logs the feedback text
 * saved under pref_send_comments as an analytics event, and the later callbacks read the public
 * fields that onCreatePreferences sets, so they depend on it having run first.
 */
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
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vallero.apps.clanartegamer.R;

import app.auth.ClanUtilsKt;
import app.tournament.SettingsConsentListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

@SuppressLint("RestrictedApi")
public final class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreatePreferences, and onSharedPreferenceChanged requires it to be non-null when
     * logging.
     */
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Stored in onCreatePreferences, and the pref_ads branch reads its consent status.
     */
    public ConsentInformation consentInformation;
    /**
     * Built and loaded in onCreatePreferences, then shown from the pref_ads branch.
     */
    public ConsentForm consentForm;

    /**
     * Builds the preference screen and sets up analytics, ad consent and the preference listener.
     *
     * @param savedInstanceState saved state of the fragment, if any
     * @param rootKey            key of the {@link PreferenceScreen} to root at, or null
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // This must come before getPreferenceScreen() is used below, since the screen only exists
        // once the resource is inflated, rooted at rootKey when that names a nested screen.
        setPreferencesFromResource(R.xml.root_preferences, rootKey);

        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this.requireContext());
        // Records SettingsFragment as the current analytics screen name, with no class override.
        if(this.firebaseAnalytics != null)
            this.firebaseAnalytics.setCurrentScreen(this.requireActivity(), "SettingsFragment", null);

        this.consentInformation = ConsentInformation.getInstance(this.getContext());
        // Registers the device id string from resources as a consent test device.
        if(this.consentInformation != null)
            this.consentInformation.addTestDevice(this.getString(R.string.test_device_xiaomi_note_8));

        // If the literal fails to parse, the exception goes to Crashlytics and the builder
        // receives privacyUrl as null.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy.example/privacy-policies");
        } catch (MalformedURLException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        ConsentForm.Builder consentFormBuilder = new ConsentForm.Builder(this.getContext(), privacyUrl);
        // The listener is given this fragment instance.
        consentFormBuilder.withListener(new SettingsConsentListener(this));
        consentFormBuilder.withPersonalizedAdsOption();
        consentFormBuilder.withNonPersonalizedAdsOption();
        this.consentForm = consentFormBuilder.build();
        // load() starts fetching the form here, so that pref_ads can show it later.
        this.consentForm.load();
        // Registered last. onDestroy unregisters through the same getSharedPreferences() path, so
        // both must resolve to the same preferences.
        this.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy() and reaches the shared preferences through the same
        // preference screen that onCreatePreferences used.
        this.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @SuppressLint("QueryPermissionsNeeded")
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // Keys handled here return true. A null key or any other key falls through to
        // super.onPreferenceTreeClick.
        boolean handled = false;
        if(preference.getKey() != null){
            switch (preference.getKey()){
                case "pref_alertas":
                    // The cast requires the pref_alertas entry in the XML to be a
                    // SwitchPreference, and any other type throws ClassCastException.
                    SwitchPreference alertasEnabled = (SwitchPreference) preference;
                    final String alertas = "app_demoteam";
                    // isChecked() holds the switch state after the click and selects subscribe or
                    // unsubscribe for the topic. pref_news follows the same pattern with "news".
                    if(alertasEnabled.isChecked()){
                        FirebaseMessaging.getInstance().subscribeToTopic(alertas);
                    }else{
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(alertas);
                    }
                    handled = true;
                    break;
                case "pref_news":
                    SwitchPreference newsEnabled = (SwitchPreference) preference;
                    final String news = "news";
                    if(newsEnabled.isChecked()){
                        FirebaseMessaging.getInstance().subscribeToTopic(news);
                    }else {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(news);
                    }
                    handled = true;
                    break;
                case "pref_about":
                    // Shows the version_app string resource in a short toast.
                    Toast.makeText(this.requireContext(), this.getString(R.string.version_app), Toast.LENGTH_SHORT).show();
                    handled = true;
                    break;
                case "pref_rating":
                    // Passes the app's store listing URL to openStorePage with the host activity.
                    ClanUtilsKt.openStorePage(this.requireActivity(), "https://play.google.com/store/apps/details?id=com.vallero.apps.clanartegamer");
                    handled = true;
                    break;
                case "more_apps":
                    // ACTION_VIEW lets the system choose a handler, and when none exists
                    // startActivity throws ActivityNotFoundException.
                    this.requireActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")));
                    handled = true;
                    break;
                case "politics_use":
                    // Opens the same privacy page whose URL was given to the consent form.
                    this.requireActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacy-policies")));
                    handled = true;
                    break;
                case "pref_licences":
                    // Returns true with no further action, so super is not called for this key.
                    handled = true;
                    break;
                case "pref_ads":
                    // A fresh instance is fetched for the location check, while the status check
                    // uses the field saved in onCreatePreferences. For example, a user outside the
                    // EEA, or one whose status is already PERSONALIZED, gets the error toast
                    // instead of the form.
                    ConsentInformation consentInformation = ConsentInformation.getInstance(this.getContext());
                    // The form is shown only when the fresh lookup's
                    // isRequestLocationInEeaOrUnknown() is true and the stored status is still
                    // UNKNOWN. Otherwise an error toast is shown.
                    if(consentInformation.isRequestLocationInEeaOrUnknown() && this.consentInformation != null && this.consentInformation.getConsentStatus() == ConsentStatus.UNKNOWN){
                        // onCreatePreferences assigns consentForm unconditionally, so this check
                        // only fails if that method never completed.
                        Objects.requireNonNull(this.consentForm).show();
                    }else{
                        Toast.makeText(this.getContext(), R.string.message_error_2, Toast.LENGTH_LONG).show();
                    }
                    handled = true;
                    break;
            }
        }
        return handled || super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        final String COMENTARIOS = "pref_send_comments";
        // The listener fires for changes to any key in these preferences, and only
        // pref_send_comments is acted on.
        if(key.equals(COMENTARIOS)){
            // The empty default makes a missing value read as empty, so nothing is logged when no
            // comment is stored; text made only of whitespace is not empty and is logged.
            final String comentarios = Objects.requireNonNull(sharedPreferences.getString(COMENTARIOS,""));
            if(!comentarios.isEmpty()){
                Bundle bundle = new Bundle();
                String comments = Objects.requireNonNull(sharedPreferences.getString(COMENTARIOS,""));
                // The comment text is sent under the bundle key Comentarios.
                bundle.putString("Comentarios",comments);
                // Throws if onCreatePreferences did not leave firebaseAnalytics set.
                Objects.requireNonNull(this.firebaseAnalytics).logEvent("SettingsFragment", bundle);
                // The thank-you toast appears after each logged, non-empty comment.
                Toast.makeText(this.getContext(), "Gracias por ayudar a mejorar la app del Grupo Demo", Toast.LENGTH_LONG).show();
            }
        }
    }
}
