// Stand-in for the Firebase Realtime Database SDK's GenericTypeIndicator: subclass it so that
// DataSnapshot.getValue can read T from the generic superclass.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
