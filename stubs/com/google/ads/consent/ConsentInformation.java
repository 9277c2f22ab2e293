// Stand-in for the Google ad-consent SDK's ConsentInformation: consent is not required here (the
// request is never in the EEA); the status is kept in memory, one instance per running Application.
package com.google.ads.consent;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;


public class ConsentInformation {
    private static ConsentInformation instance;
    private final Application app;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    private ConsentInformation(Application app) {
        this.app = app;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) {
            instance = new ConsentInformation(app);
        }
        return instance;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return false;
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    /**
     * Ignored here; the SDK treats the given id as a test device.
     */
    public void addTestDevice(String deviceId) {
    }
}
