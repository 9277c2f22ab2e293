/*
 * Passes the consent status picked in a consent form to the given settings fragment's
 * consentInformation when the form closes; the other form callbacks do nothing.
 */
package app.tournament;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.vallero.apps.clanartegamer.fragments.SettingsFragment;

public final class SettingsConsentListener extends ConsentFormListener {
    public final SettingsFragment settingsFragment;

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        this.settingsFragment.consentInformation.setConsentStatus(consentStatus);
    }

    @Override
    public void onConsentFormError(String errorDescription) {
    }

    @Override
    public void onConsentFormLoaded() {
    }

    @Override
    public void onConsentFormOpened() {
    }

    /**
     * The fragment and its consentInformation must be non-null by the time the form closes,
     * because onConsentFormClosed reads both without a check.
     */
    public SettingsConsentListener(final SettingsFragment settingsFragment) {
        super();
        this.settingsFragment = settingsFragment;
    }
}
