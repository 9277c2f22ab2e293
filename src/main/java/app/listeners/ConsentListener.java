/*
 * Consent form callback tied to the intro screen. Only the close event acts: it copies the chosen
 * consent status into the activity's consentInformation. Load, open and error events are ignored.
 */
package app.listeners;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.vallero.apps.clanartegamer.activities.IntroActivity;

public final class ConsentListener
        extends ConsentFormListener {

    public final IntroActivity activity;

    public ConsentListener(IntroActivity introActivity) {
        this.activity = introActivity;
    }

    @Override
    public void onConsentFormLoaded() {
    }

    @Override
    public void onConsentFormError(String errorDescription) {
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        ConsentInformation consentInformation = this.activity.consentInformation;
        // When the activity has not set consentInformation, the chosen status is dropped rather
        // than stored.
        if (consentInformation != null) {
            consentInformation.setConsentStatus(consentStatus);
        }
    }

    @Override
    public void onConsentFormOpened() {
    }
}
