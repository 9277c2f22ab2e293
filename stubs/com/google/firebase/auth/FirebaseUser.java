// Stand-in for Firebase Auth's FirebaseUser: a plain signed-in user (concrete here, so tests can make one).
package com.google.firebase.auth;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the UserInfo getters it has only getProviderData; Firebase's FirebaseUser also offers ID
 * tokens, reload, linking and more.
 */
public class FirebaseUser implements UserInfo {
    private final String uid;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;
    private final String providerId;
    private final List<UserInfo> providerData;

    /** photoUrl may be a Uri or a String (or null). */
    public FirebaseUser(String uid, String displayName, String email, Object photoUrl, String providerId,
                        List<? extends UserInfo> providerData) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl == null ? null : Uri.parse(photoUrl.toString());
        this.providerId = providerId;
        this.providerData = new ArrayList<>(providerData);
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }
}
