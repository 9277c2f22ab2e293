/*
 * Holds the state the login listeners share: the host activity, the FirebaseAuth instance and the
 * onResult callback. The listeners send onResult integer codes: 1 on failure, 2 on cancel, 3 after
 * the profile is saved and 5 on an account collision.
 */
package app.auth;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoginHelper {
    /**
     * The constructor does not set activity; it must be assigned before any listener calls
     * getActivity or reads it.
     */
    public Activity activity;

    public FirebaseAuth auth;

    public final Function1<Integer, Unit> onResult;

    @SuppressWarnings("unchecked")
    public LoginHelper(Function1<? super Integer, Unit> onResult) {
        // The cast narrows the wildcard type so listeners can call invoke with an Integer.
        this.onResult = (Function1<Integer, Unit>) onResult;
        this.auth = FirebaseAuth.getInstance();
        Locale locale = Locale.getDefault();
        // Result is not used
        Objects.equals(locale.getLanguage(), "es");
    }

    public static final Activity getActivity(LoginHelper helper) {
        return helper.activity;
    }
}
