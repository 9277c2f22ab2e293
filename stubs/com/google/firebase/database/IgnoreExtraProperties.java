// Stand-in for the Firebase Realtime Database SDK's @IgnoreExtraProperties: stored keys without a
// field are ignored (the stand-in's Gson conversion always ignores them).
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
