/*
 * Holds location fields that Gson fills by the annotated keys; every parameter has a default, so
 * any key missing from the JSON keeps its default, such as countryCode "W".
 */
package app.tournament.model

import com.google.gson.annotations.SerializedName

data class InfoUserCountry(
        @SerializedName("city")
        val city:String = "",
        @SerializedName("country")
        val country:String = "",
        @SerializedName("countryCode")
        val countryCode:String = "W",
        @SerializedName("region")
        val region:String = "",
        @SerializedName("regionName")
        val regionName:String = ""
)
