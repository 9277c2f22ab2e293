/*
 * Holds a profile as eight strings that Gson maps to JSON keys identical to the short field names;
 * cC defaults to "W" and the rest to empty.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Profile(
    @field:SerializedName("cC")  var cC:  String = "W",
    @field:SerializedName("tId") var tId: String = "",
    @field:SerializedName("n")   var n:   String = "",
    @field:SerializedName("p")   var p:   String = "",
    @field:SerializedName("e")   var e:   String = "",
    @field:SerializedName("pID") var pID: String = "",
    @field:SerializedName("rID") var rID: String = "",
    @field:SerializedName("pN")  var pN:  String = ""
)
