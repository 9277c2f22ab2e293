// Stand-in for the Google ad-consent SDK's ConsentForm: no consent server is reachable, so load()
// ends in onConsentFormError and show() (never loaded) reports that the form is not ready; both are
// posted to the main looper.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final ConsentFormListener listener;

    private ConsentForm(Builder builder) {
        this.listener = builder.listener;
    }

    public void load() {
        report("Consent form could not be loaded: no network.");
    }

    public void show() {
        report("Consent form is not ready to be displayed.");
    }

    private void report(String reason) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onConsentFormError(reason);
        });
    }

    public static class Builder {
        private ConsentFormListener listener;

        /**
         * Context and URL are ignored here; the SDK's form links to that privacy policy.
         */
        public Builder(Context context, URL privacyPolicyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * No effect here, while in the SDK each option adds its choice to the form.
         */
        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
