/*
 * Checks ClanUtilsKt's lookups. It covers rank number to badge drawable, country code to flag
 * drawable, and whether a timer whose end time is stored in the preferences has passed. It also
 * covers how the signed-in user's details are assembled from the last linked provider.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.model.LoginProviderData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ClanUtilsKtTest {
    @Test
    public void rankBadgeSharesBadgesAndFallsBackToBronze() {
        // Ranks 0, 1, 2 and 20 all fall back to the first bronze badge, so ranks without a mapping
        // are not rejected.
        for (int rank : new int[] {0, 1, 2, 20}) {
            assertEquals(R.drawable.rank_bronce1, ClanUtilsKt.getRankBadgeRes(rank));
        }
        assertEquals(R.drawable.rank_bronce3, ClanUtilsKt.getRankBadgeRes(3));
        // Neighbouring ranks share a badge: 5 and 6 both give plata2, and 11 and 12 both give
        // platino2.
        assertEquals(R.drawable.rank_plata2, ClanUtilsKt.getRankBadgeRes(5));
        assertEquals(R.drawable.rank_plata2, ClanUtilsKt.getRankBadgeRes(6));
        assertEquals(R.drawable.rank_platino2, ClanUtilsKt.getRankBadgeRes(11));
        assertEquals(R.drawable.rank_platino2, ClanUtilsKt.getRankBadgeRes(12));
        assertEquals(R.drawable.rank_heroico, ClanUtilsKt.getRankBadgeRes(19));
    }

    @Test
    public void countryFlagMatchesExactCodesOnly() {
        assertEquals(R.drawable.ic_country_arg, ClanUtilsKt.getCountryFlagRes("AR"));
        assertEquals(R.drawable.ic_country_per, ClanUtilsKt.getCountryFlagRes("PE"));
        // Matching is exact and case-sensitive, so a prefix such as "P" or the lower-case "ar"
        // gets the world flag.
        assertEquals(R.drawable.ic_country_world, ClanUtilsKt.getCountryFlagRes("P"));
        assertEquals(R.drawable.ic_country_world, ClanUtilsKt.getCountryFlagRes("ar"));
        // A null code is refused with a NullPointerException rather than mapped to the world flag.
        assertThrows(NullPointerException.class, () -> ClanUtilsKt.getCountryFlagRes(null));
    }

    @Test
    public void timerExpiresOnceTheStoredEndHasPassed() {
        Context context = ApplicationProvider.getApplicationContext();
        // A minute on either side of now keeps both results clear of the moment the check runs.
        AppPrefs.putLong(context, "past", System.currentTimeMillis() - 60_000);
        AppPrefs.putLong(context, "future", System.currentTimeMillis() + 60_000);
        assertTrue(ClanUtilsKt.isTimerExpired(context, "past"));
        assertFalse(ClanUtilsKt.isTimerExpired(context, "future"));
    }

    @Test
    public void currentUserInfoTakesTheLastProvider() {
        // Called with true before this test signs anyone in, the uid comes back as an empty string
        // rather than null.
        assertEquals("", ClanUtilsKt.getCurrentUserInfo(true).getUid());
        FirebaseUser google = new FirebaseUser("g-1", "Gamer", "g@mail.example", "https://p.example/s96-c/a.jpg",
                "google.com", Collections.emptyList());
        FirebaseUser facebook = new FirebaseUser("f-2", "Face", null, "https://p.example/s96-c/b.jpg",
                "facebook.com", Collections.emptyList());
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("uid-9", "User", "u@mail.example", null,
                "firebase", Arrays.asList(google, facebook)));

        // The provider fields come from the last entry in the provider list, here the Facebook
        // one, while the uid stays the outer user's.
        LoginProviderData data = ClanUtilsKt.getCurrentUserInfo(false);

        assertEquals("uid-9", data.getUid());
        assertEquals("facebook.com", data.getProviderId());
        assertEquals("f-2", data.getProviderUId());
        assertEquals("Face", data.getDisplayName());
        // The Facebook entry has a null email, which is reported as "none".
        assertEquals("none", data.getEmail());
        // The size segment s96-c in the photo URL is rewritten to s256-c.
        assertEquals("https://p.example/s256-c/b.jpg", data.getPhotoUrl());
    }
}
