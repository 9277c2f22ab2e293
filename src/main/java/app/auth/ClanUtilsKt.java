/*
 * Utility functions used across the app: converting HTML text to spans, picking a random integer,
 * mapping rank numbers and two-letter country codes to drawable resources, reading the signed-in
 * Firebase user into a LoginProviderData, and checking a stored end time. The functions share no
 * state; each reads what it needs from its arguments, Firebase singletons or shared preferences on
 * every call. isTimerExpired is also used by UserSyncListener to set the local canParticipate
 * flag.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.vallero.apps.clanartegamer.R;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.model.LoginProviderData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class ClanUtilsKt {
  public static final Spanned toHtml(String html) {
    Spanned spanned;
    // From API 24 the two-argument overload is used with flags 0, the legacy mode; older releases
    // only offer the one-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      spanned = Html.fromHtml(html, 0);
    } else {
      spanned = Html.fromHtml(html);
    }
    return spanned;
  }

  public static final int randomInRange(int min, int max) {
    // Gives a value from min to max inclusive when max >= min: for min 1 and max 6, Math.random()
    // in [0, 1) times 6 gives [0, 6), plus 1 gives [1, 7), and floor yields 1 through 6.
    return (int) Math.floor((Math.random() * ((double) ((max - min) + 1))) + ((double) min));
  }

  /**
   * Maps ranks 3 through 19 to badges, with 5 and 6 sharing rank_plata2 and 11 and 12 sharing
   * rank_platino2; ranks 0, 1, 2 and any value outside 3 to 19, negatives included, return
   * rank_bronce1. For example, rank 12 fails every check from 3 to 10, then fails the 11-or-12
   * test and returns rank_platino2.
   */
  public static final int getRankBadgeRes(int rank) {
    if (rank != 0) {
      if (!(rank == 1 || rank == 2)) {
        if (rank == 3) {
          return R.drawable.rank_bronce3;
        }
        if (rank == 4) {
          return R.drawable.rank_plata1;
        }
        if (rank == 5 || rank == 6) {
          return R.drawable.rank_plata2;
        }
        if (rank == 7) {
          return R.drawable.rank_oro1;
        }
        if (rank == 8) {
          return R.drawable.rank_oro2;
        }
        if (rank == 9) {
          return R.drawable.rank_oro3;
        }
        if (rank == 10) {
          return R.drawable.rank_oro4;
        }
        // Ranks 11 and 12 skip this block and reach the rank_platino2 return below; only 13 to 19
        // are matched inside it.
        if (rank != 11 && rank != 12) {
          if (rank == 13) {
            return R.drawable.rank_platino3;
          }
          if (rank == 14) {
            return R.drawable.rank_platino4;
          }
          if (rank == 15) {
            return R.drawable.rank_diamante1;
          }
          if (rank == 16) {
            return R.drawable.rank_diamante2;
          }
          if (rank == 17) {
            return R.drawable.rank_diamante3;
          }
          if (rank == 18) {
            return R.drawable.rank_diamante4;
          }
          if (rank == 19) {
            return R.drawable.rank_heroico;
          }
          return R.drawable.rank_bronce1;
        }
        return R.drawable.rank_platino2;
      }
    }
    return R.drawable.rank_bronce1;
  }

  public static final DatabaseReference getDatabaseReference() {
    // Each call returns the root reference of the database at a fixed URL, through the default
    // app's FirebaseDatabase instance.
    return FirebaseDatabase.getInstance().getReferenceFromUrl("https://realtime-db.example/");
  }

  /**
   * With no signed-in user this returns a LoginProviderData on which no setter has been called.
   * Otherwise uid is always the Firebase user id, while the other fields start from the user and
   * are then replaced by the provider entries; providerId stays "google.com" only when the
   * provider list is empty.
   */
  public static final LoginProviderData getCurrentUserInfo(boolean checkGoogleProvider) {
    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
    LoginProviderData loginProviderData = new LoginProviderData();
    if (user != null) {
      String providerUid = user.getUid();
      String uid = user.getUid();
      String displayName = user.getDisplayName();
      if (displayName == null) {
        displayName = "none";
      }
      String email = user.getEmail();
      if (email == null) {
        email = "none";
      }
      // Request the larger version of the profile photo
      String photoUrl = StringsKt.replace(String.valueOf(user.getPhotoUrl()), "s96-c", "s256-c", false);
      Iterable<? extends UserInfo> providers = user.getProviderData();
      String providerId = "google.com";
      // Each entry overwrites every field, so the last provider in the list wins, unless
      // checkGoogleProvider stops at the Google entry. A null name or email becomes "none".
      for (UserInfo profile : providers) {
        providerId = profile.getProviderId();
        providerUid = profile.getUid();
        displayName = profile.getDisplayName();
        if (displayName == null) {
          displayName = "none";
        }
        email = profile.getEmail();
        if (email == null) {
          email = "none";
        }
        photoUrl = StringsKt.replace(String.valueOf(profile.getPhotoUrl()), "s96-c", "s256-c", false);
        if (checkGoogleProvider) {
          if (Intrinsics.areEqual(providerId, "google.com")) break;
        }
      }
      loginProviderData.setDisplayName(displayName);
      loginProviderData.setPhotoUrl(photoUrl);
      loginProviderData.setEmail(email);
      loginProviderData.setProviderId(providerId);
      // uid keeps the Firebase user id while providerUId holds the id from the provider entry read
      // last, so the two can differ.
      loginProviderData.setUid(uid);
      loginProviderData.setProviderUId(providerUid);
    }
    return loginProviderData;
  }

  public static final int getCountryFlagRes(String id) {
    // Switching on hashCode narrows the code to one candidate and equals then confirms it, since
    // different strings can share a hash; for "AR", 'A' (65) times 31 plus 'R' (82) is 2097.
    // Matching is case-sensitive, and a null id throws NullPointerException from hashCode.
    switch (id.hashCode()) {
      case 80:
        id.equals("P");
        break;
      case 2097:
        if (id.equals("AR")) {
          return R.drawable.ic_country_arg;
        }
        break;
      case 2117:
        if (id.equals("BG")) {
          return R.drawable.ic_country_bgr;
        }
        break;
      case 2125:
        if (id.equals("BO")) {
          return R.drawable.ic_country_bol;
        }
        break;
      case 2128:
        if (id.equals("BR")) {
          return R.drawable.ic_country_bra;
        }
        break;
      case 2142:
        if (id.equals("CA")) {
          return R.drawable.ic_country_cad;
        }
        break;
      case 2153:
        if (id.equals("CL")) {
          return R.drawable.ic_country_chl;
        }
        break;
      case 2156:
        if (id.equals("CO")) {
          return R.drawable.ic_country_col;
        }
        break;
      case 2159:
        if (id.equals("CR")) {
          return R.drawable.ic_country_cri;
        }
        break;
      case 2162:
        if (id.equals("CU")) {
          return R.drawable.ic_country_cub;
        }
        break;
      case 2163:
        if (id.equals("CV")) {
          return R.drawable.ic_country_cpv;
        }
        break;
      case 2187:
        if (id.equals("DO")) {
          return R.drawable.ic_country_dom;
        }
        break;
      case 2198:
        if (id.equals("DZ")) {
          return R.drawable.ic_country_dza;
        }
        break;
      case 2206:
        if (id.equals("EC")) {
          return R.drawable.ic_country_ecu;
        }
        break;
      case 2222:
        if (id.equals("ES")) {
          return R.drawable.ic_country_esp;
        }
        break;
      case 2252:
        if (id.equals("FR")) {
          return R.drawable.ic_country_fra;
        }
        break;
      case 2267:
        if (id.equals("GB")) {
          return R.drawable.ic_country_gbr;
        }
        break;
      case 2285:
        if (id.equals("GT")) {
          return R.drawable.ic_country_gtm;
        }
        break;
      case 2310:
        if (id.equals("HN")) {
          return R.drawable.ic_country_hnd;
        }
        break;
      case 2331:
        if (id.equals("ID")) {
          return R.drawable.ic_country_idn;
        }
        break;
      case 2341:
        if (id.equals("IN")) {
          return R.drawable.ic_country_ind;
        }
        break;
      case 2344:
        if (id.equals("IQ")) {
          return R.drawable.ic_country_irq;
        }
        break;
      case 2347:
        if (id.equals("IT")) {
          return R.drawable.ic_country_ita;
        }
        break;
      case 2431:
        if (id.equals("LK")) {
          return R.drawable.ic_country_lka;
        }
        break;
      case 2452:
        if (id.equals("MA")) {
          return R.drawable.ic_country_mar;
        }
        break;
      case 2475:
        if (id.equals("MX")) {
          return R.drawable.ic_country_mex;
        }
        break;
      case 2477:
        if (id.equals("MZ")) {
          return R.drawable.ic_country_moz;
        }
        break;
      case 2491:
        if (id.equals("NI")) {
          return R.drawable.ic_country_nic;
        }
        break;
      case 2494:
        if (id.equals("NL")) {
          return R.drawable.ic_country_nld;
        }
        break;
      case 2545:
        if (id.equals("PA")) {
          return R.drawable.ic_country_pan;
        }
        break;
      case 2549:
        if (id.equals("PE")) {
          return R.drawable.ic_country_per;
        }
        break;
      case 2555:
        if (id.equals("PK")) {
          return R.drawable.ic_country_pak;
        }
        break;
      case 2562:
        if (id.equals("PR")) {
          return R.drawable.ic_country_pri;
        }
        break;
      case 2564:
        if (id.equals("PT")) {
          return R.drawable.ic_country_prt;
        }
        break;
      case 2569:
        if (id.equals("PY")) {
          return R.drawable.ic_country_pry;
        }
        break;
      case 2638:
        if (id.equals("SA")) {
          return R.drawable.ic_country_sau;
        }
        break;
      case 2659:
        if (id.equals("SV")) {
          return R.drawable.ic_country_slv;
        }
        break;
      case 2676:
        if (id.equals("TH")) {
          return R.drawable.ic_country_tha;
        }
        break;
      case 2718:
        if (id.equals("US")) {
          return R.drawable.ic_country_usa;
        }
        break;
      case 2724:
        if (id.equals("UY")) {
          return R.drawable.ic_country_ury;
        }
        break;
      case 2735:
        if (id.equals("VE")) {
          return R.drawable.ic_country_ven;
        }
        break;
      case 2744:
        if (id.equals("VN")) {
          return R.drawable.ic_country_vnm;
        }
        break;
    }
    // Reached by codes not listed, by lower-case codes and by hash matches whose equals check
    // fails.
    return R.drawable.ic_country_world;
  }

  /** Returns whether the end time stored under the given key has already passed. */
  public static final boolean isTimerExpired(Context context, String key) {
    Calendar calendarEnd = Calendar.getInstance();
    // A missing key reads as 0, the epoch, so a timer that was never stored counts as expired.
    calendarEnd.setTimeInMillis(context.getSharedPreferences("data_teamssiany", Context.MODE_PRIVATE).getLong(key, 0L));
    long timeInMillis = calendarEnd.getTimeInMillis();
    Calendar calendarNow = Calendar.getInstance(Locale.getDefault());
    Date time = calendarNow.getTime();
    // The difference is end minus now in milliseconds; zero counts as expired, and the locale
    // given to the calendar does not change the instant it reports.
    return timeInMillis - time.getTime() <= 0;
  }

  /**
   * Builds a VIEW intent for url pinned to the com.android.vending package, so only that app may
   * open it; startActivity throws ActivityNotFoundException when no matching activity exists.
   */
  public static final void openStorePage(Context context, String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));
    intent.setPackage("com.android.vending");
    context.startActivity(intent);
  }
}
