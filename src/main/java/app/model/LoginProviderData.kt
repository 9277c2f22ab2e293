/*
 * Holds a login provider's account details as six strings, each read and written by Gson under a
 * JSON key matching its field name, defaulting to empty.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class LoginProviderData(
    @field:SerializedName("displayName") var displayName: String = "",
    @field:SerializedName("photoUrl") var photoUrl: String = "",
    @field:SerializedName("email") var email: String = "",
    @field:SerializedName("uid") var uid: String = "",
    @field:SerializedName("providerId") var providerId: String = "",
    @field:SerializedName("providerUId") var providerUId: String = ""
) {
    /**
     * Builds the text by hand, listing all six fields in declaration order.
     */
    override fun toString(): String =
        "LoginProviderDara(displayName=$displayName, photoUrl=$photoUrl, email=$email, uid=$uid, providerId=$providerId, providerUId=$providerUId)"
}
