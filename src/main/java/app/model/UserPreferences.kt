/*
 * Holds per-user flags for Gson, with SerializedName keeping each JSON key the same as its
 * property name.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class UserPreferences(
    @SerializedName("canParticipate")
    var canParticipate: Long = 1604715000000L,

    @SerializedName("isAdmin")
    var isAdmin: Boolean = false,

    @SerializedName("isTeam")
    var isTeam: Boolean = false
)
