/*
 * Runs the settings screen and clicks its preferences through the hosted SettingsFragment. click
 * finds a preference by key, clicks it and returns the next activity the screen started, or null
 * when it started none. Switches change messaging topic subscriptions, and link preferences start
 * view intents. The about and ads items show toasts, and a non-empty comment is logged as an
 * analytics event and thanked.
 */
package com.vallero.apps.clanartegamer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.fragments.SettingsFragment;

import app.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity activity;
    private SettingsFragment fragment;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestSupport.idle();
        // The fragment is looked up after idling, once its transaction has been committed.
        fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    private Intent click(String key) {
        Preference preference = fragment.findPreference(key);
        preference.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void switchesUnsubscribeAndSubscribeTheirTopics() {
        // Each switch is clicked twice, and the log shows both start on: the first click
        // unsubscribes from the topic and the second subscribes again, logged in click order.
        click("pref_alertas");
        click("pref_alertas");
        click("pref_news");
        click("pref_news");
        assertEquals(Arrays.asList("unsubscribe:app_demoteam", "subscribe:app_demoteam", "unsubscribe:news", "subscribe:news"),
                FirebaseMessaging.getInstance().log);
    }

    @Test
    public void aboutRatingLinksAndAds() {
        click("pref_about");
        assertEquals(activity.getString(R.string.version_app), ShadowToast.getTextOfLatestToast());

        Intent rating = click("pref_rating");
        // The rating intent is aimed at the store app's package; the other links only carry a URL.
        assertEquals("com.android.vending", rating.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.vallero.apps.clanartegamer", rating.getDataString());
        assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000000", click("more_apps").getDataString());
        assertEquals("https://privacy.example/privacy-policies", click("politics_use").getDataString());

        // The ads item shows an error toast instead of starting anything.
        click("pref_ads");
        assertEquals(activity.getString(R.string.message_error_2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentIsLoggedAndThankedAnEmptyOneIsNot() {
        EditTextPreference comments = fragment.findPreference("pref_send_comments");
        // An empty comment logs no event.
        comments.setText("");
        assertTrue(FirebaseAnalytics.getInstance(activity).events.isEmpty());

        comments.setText("Más torneos");
        // A non-empty comment logs one event named "SettingsFragment", with the text under
        // "Comentarios", and shows the thank-you toast.
        FirebaseAnalytics.Event event = FirebaseAnalytics.getInstance(activity).events.get(0);
        assertEquals("SettingsFragment", event.name);
        assertEquals("Más torneos", event.params.getString("Comentarios"));
        assertEquals("Gracias por ayudar a mejorar la app del Grupo Demo", ShadowToast.getTextOfLatestToast());
    }
}
