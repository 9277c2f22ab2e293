package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import app.model.LoginProviderData;
import app.model.Profile;

import com.google.firebase.auth.FirebaseAuth;
import com.vallero.apps.clanartegamer.R;

import i.e.e.p.p;
import i.e.e.r.e.k.c1;
import i.e.e.r.e.k.o_2;
import i.e.e.r.e.k.v;

import java.util.HashMap;

public final class EmailSignInListener<TResult> implements i.e.b.b.m.d<Object> {
    public final GoogleLoginHelper helper;

    public EmailSignInListener(GoogleLoginHelper googleLoginHelper) {
        this.helper = googleLoginHelper;
    }

    @Override
    public final void a(i.e.b.b.m.i_2<Object> task) {
        if (task.p()) {
            Activity activity = GoogleLoginHelper.getContext(this.helper);
            String[] colors = this.helper.colors;
            i.e.b.c.a.K0(activity, "colorForChatTag", colors[ClanUtilsKt.randomInRange(0, colors.length - 1)]);
            FirebaseAuth firebaseAuth = this.helper.auth;
            p user = firebaseAuth.f;
            i.e.e.r.d crashlytics = i.e.e.r.d.a();
            String uid = user.f();
            // Sets the Crashlytics user id
            v controller = crashlytics.a.g;
            controller.e.a(uid);
            c1 userMetadata = controller.e;
            controller.f_3.b(new o_2(controller, userMetadata));
            Context applicationContext = GoogleLoginHelper.getContext(this.helper);
            String savedUid = user.f();
            SharedPreferences.Editor prefs = applicationContext.getSharedPreferences("data_teamssiany", 0).edit();
            prefs.putString("UID", savedUid);
            prefs.apply();
            GoogleLoginHelper googleLoginHelper2 = this.helper;
            Activity activity2 = googleLoginHelper2.context;
            Toast.makeText(activity2, activity2.getString(R.string.sincronizando_datos), 1).show();
            LoginProviderData providerData = ClanUtilsKt.getCurrentUserInfo(true);
            Activity activity3 = googleLoginHelper2.context;
            HashMap publicProfile = new HashMap();
            HashMap registeredData = new HashMap();
            HashMap userPreferences = new HashMap();
            HashMap authProviders = new HashMap();
            Profile player = new Profile(null, null, null, null, null, i.e.b.c.a.Y(activity3, "playerID", "none"), null, null, 223, null);
            authProviders.put("providerId", providerData.getProviderId());
            authProviders.put("providerUId", providerData.getProviderUId());
            i.e.e.s.f db = ClanUtilsKt.getDatabase();
            db.e("user-preferences").e(user.f()).b(new UserSyncListener(googleLoginHelper2, publicProfile, player, registeredData, userPreferences, db, providerData, authProviders));
        } else {
            Log.d(this.helper.tag, "signInWithCredential:failure", task.k());
            this.helper.onResult.e(1);
        }
    }
}
