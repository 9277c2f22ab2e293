package app.auth;

import android.util.Log;

import i.d.m_2;
import i.d.o0.v;

public final class FacebookLoginCallback implements i.d.k_2 {
    public final LoginHelper helper;

    @Override
    public void a(Object obj) {
        v loginResult = (v) obj;
        Log.d("FacebookLogin", "facebook:onSuccess:" + loginResult);
        LoginHelper loginHelper = helper;
        i.d.a token = loginResult.a;
        Log.d("FacebookLogin", "handleFacebookAccessToken:" + token);
        String tokenValue = token.k;
        i.e.e.p.e_2 credential = new i.e.e.p.e_2(tokenValue);
        i.e.b.b.m.i_2<Object> signInTask = loginHelper.auth.c(credential);
        FacebookSignInListener facebookSignInListener = new FacebookSignInListener<>(loginHelper);
        signInTask.c(i.e.b.b.m.k_2.a, facebookSignInListener);
    }

    @Override
    public void b() {
        Log.d("FacebookLogin", "facebook:onCancel");
        helper.onResult.e(2);
    }

    @Override
    public void c(m_2 error) {
        Log.d("FacebookLogin", "facebook:onError", error);
        helper.onResult.e(1);
    }

    public FacebookLoginCallback(LoginHelper loginHelper) {
        this.helper = loginHelper;
    }
}
