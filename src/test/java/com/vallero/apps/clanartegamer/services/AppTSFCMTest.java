/*
 * Feeds messages built from plain data maps to the app's messaging service and inspects what
 * Robolectric's notification manager holds afterwards. The typeNotification value selects the
 * path. Known types post fixed texts. Unknown types use title, body and bigContent from the data.
 * datas-capchat only stores its urls in preferences. congratulated loads a photo first and posts
 * later. Every notification's content intent targets SplashScreenActivity, and only some types put
 * their type in it as an extra.
 */
package com.vallero.apps.clanartegamer.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import app.TestSupport;

import com.google.firebase.messaging.RemoteMessage;
import com.vallero.apps.clanartegamer.activities.SplashScreenActivity;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AppTSFCMTest {

    /**
     * Rebuilt for each test by setUp; notifications is Robolectric's shadow of manager and lists
     * what has been posted.
     */
    private AppTSFCM service;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        service = Robolectric.buildService(AppTSFCM.class).create().get();
        manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    /**
     * Reads the arguments in pairs as key, value. An odd count throws
     * ArrayIndexOutOfBoundsException when the last key looks for its value, and a repeated key
     * keeps its last value.
     */
    private static RemoteMessage message(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        return new RemoteMessage(data);
    }

    /**
     * Cancels everything first, so the list holds only what this one message posted. That is
     * enough for types that post during onMessageReceived; the congratulated test polls instead.
     */
    private List<Notification> receive(String... keyValues) {
        manager.cancelAll();
        service.onMessageReceived(message(keyValues));
        return notifications.getAllNotifications();
    }

    /**
     * Notification texts are stored in extras as CharSequence; converting gives plain strings for
     * assertEquals, and a missing key stays null.
     */
    private static String text(Notification notification, String key) {
        CharSequence value = notification.extras.getCharSequence(key);
        return value == null ? null : value.toString();
    }

    @Test
    public void tournamentStartPostsFixedTextsOnTheDefaultChannel() {
        // The data's title x and body y are passed on purpose: this type ignores them and uses its
        // fixed texts.
        List<Notification> posted = receive("typeNotification", "tournament-1-start", "title", "x", "body", "y");
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("clan_notifications", notification.getChannelId());
        assertEquals("\uD83C\uDFC6 Liga de Campeones \uD83C\uDFC6", text(notification, Notification.EXTRA_TITLE));
        assertTrue(text(notification, Notification.EXTRA_BIG_TEXT).startsWith("Ya empezo la Liga de Campeones"));
        // PendingIntent refuses FLAG_ONE_SHOT alone from a target of 31 on.
        assertTrue(service.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.S);
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void unknownTypeKeepsPayloadAndDotTitleFallsBack() {
        Notification notification = receive("typeNotification", "otro", "title", "Hola", "body", "Cuerpo",
                "bigContent", "Grande").get(0);
        // For an unknown type the title, body and bigContent go to the title, sub text and big
        // text.
        assertEquals("Hola", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Cuerpo", text(notification, Notification.EXTRA_SUB_TEXT));
        assertEquals("Grande", text(notification, Notification.EXTRA_BIG_TEXT));

        // A title of exactly "." is replaced by the fixed default title.
        notification = receive("typeNotification", "otro", "title", ".").get(0);
        assertEquals("\uD83C\uDFAE Clan \u00B0\u00D7ArteGamer \uD83C\uDFAE", text(notification, Notification.EXTRA_TITLE));
    }

    @Test
    public void noTypeOrCaptchaDataPostsNothing() {
        // Without typeNotification nothing is posted, even when a title is present.
        assertTrue(receive("title", "Hola").isEmpty());
        // The captcha type posts nothing and stores its urls string unchanged under dCapchat.
        assertTrue(receive("typeNotification", "datas-capchat", "urls", "a,b").isEmpty());
        assertEquals("a,b", AppPrefs.getString(service, "dCapchat", null));
    }

    @Test
    public void congratulatedPostsTheLoadedPhotoAsLargeIcon() throws InterruptedException {
        // The path is relative to the working directory, so the test must run with the module
        // folder as that directory.
        String photo = new File("src/main/res/drawable-mdpi/ic_country_arg.png").getAbsolutePath();
        List<Notification> posted = receive("typeNotification", "congratulated", "urlPhotoUser", photo, "title", "Bravo");
        // Polls up to 200 rounds of 20 ms, about 4 seconds, because this notification appears only
        // after the photo has loaded; each round idles the main looper so work posted there can
        // run.
        for (int i = 0; i < 200 && posted.isEmpty(); i++) {
            Thread.sleep(20);
            TestSupport.idle();
            posted = notifications.getAllNotifications();
        }
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Bravo", text(notification, Notification.EXTRA_TITLE));
        // The task is not circular, so the 24x16 photo comes back uncropped.
        Bitmap icon = notification.getLargeIcon().getBitmap();
        assertEquals(24, icon.getWidth());
        assertEquals(16, icon.getHeight());
        // Unlike the new-tournament and happy-birthday intents, a congratulated intent carries its
        // type as an extra.
        assertEquals("congratulated",
                shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("typeNotification"));
    }

    @Test
    public void stackedNotificationsEachOpenTheSplashScreenWithTheirOwnType() throws PendingIntent.CanceledException {
        manager.cancelAll();
        service.onMessageReceived(message("typeNotification", "new-tournament"));
        service.onMessageReceived(message("typeNotification", "happy-birthday"));
        // Calls the static showNotification directly, with null as its third argument, alongside
        // two messages that go through onMessageReceived.
        AppTSFCM.showNotification(service, message("typeNotification", "congratulated", "title", "congratulated"), null);
        AppTSFCM.showNotification(service, message("typeNotification", "otro", "title", "otro"), null);
        List<Notification> posted = notifications.getAllNotifications();
        for (Notification notification : posted) {
            String title = text(notification, Notification.EXTRA_TITLE);
            Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
            // Only the congratulated and otro notifications may carry typeNotification in their
            // intents; the other two must not.
            assertEquals(title.equals("congratulated") || title.equals("otro") ? title : null,
                    intent.getStringExtra("typeNotification"));
            // Each is one-shot: tapping one leaves the others working.
            notification.contentIntent.send();
        }
        // Requires at least two posted notifications, so the loop above has checked something.
        assertTrue(posted.size() >= 2);
    }
}
