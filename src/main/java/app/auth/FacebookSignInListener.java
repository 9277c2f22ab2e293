package app.auth;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import app.model.LoginProviderData;
import app.model.Profile;

import com.vallero.apps.clanartegamer.R;

import i.d.o0.t;
import i.e.e.p.m_2;
import i.e.e.p.p;
import i.e.e.r.e.k.c1;
import i.e.e.r.e.k.o_2;
import i.e.e.r.e.k.v;

import java.util.HashMap;

public final class FacebookSignInListener<TResult> implements i.e.b.b.m.d<Object> {
    public final LoginHelper helper;

    @Override
    public final void a(i.e.b.b.m.i_2<Object> task) {
        if (task.p()) {
            Log.d("FacebookLogin", "signInWithCredential:success");
            p firebaseUser = helper.auth.f;
            i.e.e.r.d crashlytics = i.e.e.r.d.a();
            String uid = firebaseUser.f();
            // Sets the Crashlytics user id
            v controller = crashlytics.a.g;
            controller.e.a(uid);
            c1 userMetadata = controller.e;
            controller.f_3.b(new o_2(controller, userMetadata));
            LoginHelper loginHelper = helper;
            Activity activity = loginHelper.activity;
            Toast.makeText(activity, activity.getString(R.string.sincronizando_datos), 1).show();
            LoginProviderData loginProviderData = ClanUtilsKt.getCurrentUserInfo(false);
            Activity activity2 = loginHelper.activity;
            HashMap map = new HashMap();
            HashMap map2 = new HashMap();
            HashMap map3 = new HashMap();
            HashMap map4 = new HashMap();
            Profile profile = new Profile(null, null, null, null, null, i.e.b.c.a.Y(activity2, "playerID", "none"), null, null, 223, null);
            map4.put("providerId", loginProviderData.getProviderId());
            map4.put("providerUId", loginProviderData.getProviderUId());
            i.e.e.s.f database = ClanUtilsKt.getDatabase();
            database.e("user-preferences").e(firebaseUser.f()).b(new UserDataListener(loginHelper, map, profile, map2, map3, database, loginProviderData, map4));
        } else {
            t.b().d();
            if (task.k() instanceof m_2) {
                helper.onResult.e(5);
            } else {
                helper.onResult.e(1);
            }
            Log.d("FacebookLogin", "signInWithCredential:failure", task.k());
            i.e.e.r.d crashlytics = i.e.e.r.d.a();
            Exception exception = task.k();
            crashlytics.b(exception);
        }
    }

    public FacebookSignInListener(LoginHelper loginHelper) {
        this.helper = loginHelper;
    }
}
