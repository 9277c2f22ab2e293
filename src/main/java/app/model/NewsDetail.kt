/*
 * Holds one news item read from Firebase Realtime Database, skipping unknown stored keys; defaults
 * allow the no-argument construction the reader needs.
 */
package app.model

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class NewsDetail(
    @Exclude
    var uid: String = "",
    val title: String = "",
    val description: String = "",
    val urlImage: String = "",
    val urlShared: String = "",
    val type: Int = 1)
