/*
 * Drives IntroActivity's sign-in step through Google and Facebook results and checks what lands in
 * the database, the preferences and the next screen. Each test starts online at step 3 with a
 * playerID saved. The helpers feed a Google account back through the activity-result path, or call
 * the Facebook callback directly, then idle the looper so the asynchronous sign-in and database
 * writes finish before the asserts run. A new user gets four database records, several preferences
 * and HomeActivity; failures show an error toast or ShowErrorFragment.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Tasks;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.HomeActivity;
import com.vallero.apps.clanartegamer.activities.IntroActivity;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import app.TestSupport;
import app.model.Profile;
import app.tournament.ShowErrorFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Google and Facebook sign-in from IntroActivity's step 3, down to the database and the prefs. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private IntroActivity activity;

    @Before
    public void openStep3() {
        TestSupport.setOnline(true);
        activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // The new user's public profile takes its pID from this preference, which is checked later
        // as "12345678".
        AppPrefs.putString(activity, "playerID", "12345678");
        // step is assigned inside the call so that the field and the shown step agree.
        activity.goToStep(activity.step = 3);
        TestSupport.idle();
    }

    /** Taps the Google button, then hands the sign-in activity's result back as Android would. */
    private void returnGoogleAccount(String idToken) {
        activity.findViewById(R.id.sign_in_google).performClick();
        Intent data = new Intent();
        // With no token, nothing is attached, so the result carries no account at all; this is the
        // null case of the failure test.
        if (idToken != null) {
            data.putExtra("googleSignInAccount", GoogleSignInAccount.zaa("g-1", idToken, "ana@mail.example", "Ana",
                    null, null, null, 0L, "g-1", Collections.emptySet()));
        }
        // The click must come first, because it queues the intent that receiveResult answers.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, data);
        TestSupport.idle();
    }

    private void facebookSuccess(String token) {
        // The token string decides the outcome these tests expect: "fbtok" leads to uid
        // "uid-fbtok", while "collision:fb" leads to an account collision.
        AccessToken accessToken = new AccessToken(token, "000000000000000", "fb-1", null, null, null, null, null, null, null);
        AccessToken.setCurrentAccessToken(accessToken);
        // The callback is called directly instead of going through the Facebook login screen, with
        // the token already set as current.
        new FacebookLoginCallback(activity.loginHelper).onSuccess(
                new LoginResult(accessToken, Collections.emptySet(), Collections.emptySet()));
        TestSupport.idle();
    }

    private void assertNewUserSavedAndHomeOpened(String uid, String provider, String providerId) {
        Map<String, Object> prefs = new HashMap<>();
        // The same value is expected in the database and, further down, as the timerCP preference.
        prefs.put("canParticipate", 1604715000000L);
        prefs.put("isAdmin", false);
        prefs.put("isTeam", false);
        assertEquals(prefs, TestSupport.read("user-preferences/" + uid));
        String photo = "https://photos.example/" + uid.substring(4) + "/s256-c/photo.jpg";
        Map<?, ?> profile = (Map<?, ?>) TestSupport.read("public-profile/" + uid);
        // A new profile gets country "W" and rank 1.
        assertEquals("W", profile.get("cC"));
        assertEquals("12345678", profile.get("pID"));
        assertEquals(1L, profile.get("rID"));
        assertEquals(activity.getString(R.string.listo_para_la_victoria), profile.get("pN"));
        assertEquals("User " + uid.substring(4), profile.get("n"));
        assertEquals(photo, profile.get("p"));
        Map<?, ?> registered = (Map<?, ?>) TestSupport.read("registered-users/" + uid);
        assertEquals(uid.substring(4) + "@mail.example", registered.get("e"));
        assertEquals(photo, registered.get("p"));
        assertEquals("User " + uid.substring(4), registered.get("n"));
        Map<String, Object> providers = new HashMap<>();
        providers.put("providerId", providerId);
        providers.put("providerUId", uid.substring(4));
        // Provider records sit under the short name (google or facebook) and hold the full
        // provider id, with the uid minus its prefix as providerUId.
        assertEquals(providers, TestSupport.read("authentication-provider-list/" + uid + "/" + provider));

        assertEquals(1604715000000L, activity.getSharedPreferences("data_teamssiany", 0).getLong("timerCP", 0));
        assertEquals("12345678", AppPrefs.getObject(activity, Profile.class).getPID());
        // showIntro set to false keeps the intro from opening again.
        assertFalse(AppPrefs.getBoolean(activity, "showIntro", true));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void googleNewUserIsWrittenAndHomeOpens() {
        returnGoogleAccount("tok");
        assertNewUserSavedAndHomeOpened("uid-tok", "google", "google.com");
        assertEquals("uid-tok", AppPrefs.getString(activity, "UID", null));
        // The chat tag colour is picked from the Google login helper's colors array, so only
        // membership is checked.
        assertTrue(Arrays.asList(activity.loginGoogle.colors).contains(AppPrefs.getString(activity, "colorForChatTag", null)));
    }

    @Test
    public void googleReturningUserWithPastLimitCanParticipate() {
        // Seeding canParticipate with 1000, long past, makes the user a returning one whose limit
        // has expired.
        ClanUtilsKt.getDatabaseReference().child("user-preferences/uid-old/canParticipate").setValue(1000L);
        returnGoogleAccount("old");
        assertTrue(AppPrefs.getBoolean(activity, "canParticipate", false));
        // The database value, not a fresh one, becomes the timerCP preference.
        assertEquals(1000L, activity.getSharedPreferences("data_teamssiany", 0).getLong("timerCP", 0));
    }

    @Test
    public void googleFailuresShowError3() {
        returnGoogleAccount(null);
        assertEquals(activity.getString(R.string.message_error_3), ShadowToast.getTextOfLatestToast());
        // The toast is reset so the second toast is not mistaken for the first.
        ShadowToast.reset();
        // An empty token fails the same way as a missing account.
        returnGoogleAccount("");
        assertEquals(activity.getString(R.string.message_error_3), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingProgressBar).getVisibility());
        // Neither failed attempt wrote anything under registered-users.
        assertNull(TestSupport.read("registered-users"));
    }

    @Test
    public void facebookNewUserIsWrittenAndHomeOpens() {
        facebookSuccess("fbtok");
        assertNewUserSavedAndHomeOpened("uid-fbtok", "facebook", "facebook.com");
    }

    @Test
    public void facebookCancelHidesProgress() {
        activity.showProgressBar();
        Intent login = new Intent("facebook-login");
        // Using the Facebook login request code sends the cancelled result to the Facebook
        // callback, which must hide the progress bar shown above.
        activity.startActivityForResult(login, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, activity.findViewById(R.id.loadingProgressBar).getVisibility());
    }

    @Test
    public void facebookCollisionLogsOutAndShowsError5() {
        facebookSuccess("collision:fb");
        // A collision logs out of Facebook, which clears the current token.
        assertNull(AccessToken.getCurrentAccessToken());
        // Error 5 is shown in ShowErrorFragment rather than as a toast.
        Fragment error = activity.getSupportFragmentManager().findFragmentByTag("ShowErrorFragment");
        assertTrue(error instanceof ShowErrorFragment);
        assertEquals(activity.getString(R.string.message_error_5),
                ((TextView) error.requireView().findViewById(R.id.tv_description)).getText().toString());
    }

    @Test
    public void facebookErrorOrFailedFirebaseSignInShowsError4() {
        new FacebookLoginCallback(activity.loginHelper).onError(new FacebookException("network"));
        assertEquals(activity.getString(R.string.message_error_4), ShadowToast.getTextOfLatestToast());

        // A Firebase refusal other than a collision (the Facebook SDK builds no token that fails it).
        ShadowToast.reset();
        AccessToken.setCurrentAccessToken(new AccessToken("fbtok", "000000000000000", "fb-1", null, null, null, null, null, null, null));
        // The listener gets a failed task directly. It must log out of Facebook and toast error 4,
        // just as for a Facebook error.
        new FacebookSignInListener(activity.loginHelper).onComplete(Tasks.forException(new Exception("refused")));
        TestSupport.idle();
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(activity.getString(R.string.message_error_4), ShadowToast.getTextOfLatestToast());
    }
}
