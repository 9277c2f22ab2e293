// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException: the account already belongs to
// another credential (see FirebaseAuth for how the stand-in raises it).
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
