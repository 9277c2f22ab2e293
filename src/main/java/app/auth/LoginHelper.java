package app.auth;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Locale;
import java.util.Objects;

public final class LoginHelper {
    public Activity activity;

    public FirebaseAuth auth;

    public final l.o.b.l_2<Integer, l.k_2> onResult;

    @SuppressWarnings("unchecked")
    public LoginHelper(l.o.b.l_2<? super Integer, l.k_2> onResult) {
        this.onResult = (l.o.b.l_2<Integer, l.k_2>) onResult;
        this.auth = i.e.b.c.a.P(i.e.e.c0.a.a);
        Locale locale = Locale.getDefault();
        // Result is not used
        Objects.equals(locale.getLanguage(), "es");
    }

    public static final Activity getActivity(LoginHelper helper) {
        return helper.activity;
    }
}
