/*
 * Login step of the intro flow: offers Google and Facebook sign-in plus a terms text with
 * clickable links. The Google button checks the device model, a stored network flag and the ad
 * consent state, then hands off to the activity's GoogleLoginHelper, which starts the sign-in
 * activity. The Facebook LoginButton registers a FacebookLoginCallback over the activity's
 * loginHelper, and its results pass through the activity's callbackManager. Everything depends on
 * introActivity, which onAttach sets before onCreateView runs.
 */
package app.tournament;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.login.widget.LoginButton;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.IntroActivity;
import com.vallero.apps.clanartegamer.utils.AppPrefs;

import app.auth.ClanUtilsKt;
import app.auth.FacebookLoginCallback;
import app.auth.GoogleLoginHelper;

import java.util.Objects;

public final class LoginOptionsFragment extends Fragment {

    public IntroActivity introActivity;

    // The system restores the fragment through this constructor; onAttach then sets introActivity.
    public LoginOptionsFragment() {
    }

    public LoginOptionsFragment(IntroActivity baseContext) {
        this.introActivity = baseContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.introActivity = (IntroActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_login_options, container, false);
        view.findViewById(R.id.sign_in_google).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                IntroActivity activity = introActivity;
                // Throws a NullPointerException at once if there is no activity reference.
                Objects.requireNonNull(activity);

                // Emulator detection by manufacturer and model
                String manufacturer = Build.MANUFACTURER;
                boolean isEmulator = manufacturer != null
                        && (manufacturer.contains("Genymotionw") || manufacturer.equals("unknownw"));
                // The model checks run only when the manufacturer test did not match.
                if (!isEmulator) {
                    String model = Build.MODEL;
                    isEmulator = model.startsWith("sdkw") || "google_sdkw".equals(model)
                            || model.contains("Emulatorw") || model.contains("Android SDKw");
                }

                int message;
                // A matching device gets message_14 and no sign-in. When the network flag is false
                // or absent, message_error_1 is shown instead.
                if (isEmulator) {
                    message = R.string.message_14;
                } else if (AppPrefs.getBoolean(activity, "isNetworkConnected", false)) {
                    ConsentInformation information = ConsentInformation.getInstance(activity);
                    // Consent only matters when the request location is in the EEA or unknown;
                    // anywhere else, sign-in proceeds directly.
                    if (information.isRequestLocationInEeaOrUnknown()) {
                        ConsentInformation consentInformation = activity.consentInformation;
                        // A null consentInformation gives null here, which is not UNKNOWN, so
                        // sign-in continues without the form.
                        if ((consentInformation != null ? consentInformation.getConsentStatus() : null)
                                == ConsentStatus.UNKNOWN) {
                            ConsentForm consentForm = activity.consentForm;
                            consentForm.show();
                            // Returning here means the user must tap the button again after
                            // answering the form.
                            return;
                        }
                    }
                    GoogleLoginHelper loginGoogle = activity.loginGoogle;
                    // The helper's onResult callback is notified with 4 before the sign-in intent
                    // starts.
                    loginGoogle.onResult.invoke(4);
                    Activity context = loginGoogle.context;
                    Toast.makeText(context, context.getString(R.string.loading), Toast.LENGTH_LONG).show();
                    Intent intent = loginGoogle.mGoogleSignInClient.getSignInIntent();
                    // The result returns to the helper's activity through onActivityResult with
                    // request code 195, so that handler must check for the same code.
                    loginGoogle.context.startActivityForResult(intent, 195);
                    return;
                } else {
                    message = R.string.message_error_1;
                }
                // Reached only in the two error cases, since both successful paths return above.
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });

        LoginButton signInFacebook = view.findViewById(R.id.sign_in_facebook);
        TextView termsView = view.findViewById(R.id.txt_term_cond);
        String termsText = this.getString(R.string.p_de_p);
        // The string resource holds HTML, which is converted to styled text; LinkMovementMethod
        // then makes its links respond to taps.
        Spanned spTerm = ClanUtilsKt.toHtml(termsText);
        termsView.setText(spTerm);
        termsView.setMovementMethod(LinkMovementMethod.getInstance());
        // Requests only the email address and public profile from Facebook.
        signInFacebook.setPermissions("email", "public_profile");
        signInFacebook.registerCallback(introActivity.callbackManager, new FacebookLoginCallback(introActivity.loginHelper));
        return view;
    }
}
