/*
 * Holds one player's fields under short JSON keys; only cC is var, so it alone can change after
 * parsing, and rID defaults to 1.
 */
package app.tournament.model

import com.google.gson.annotations.SerializedName

data class UserPlayer(
        @SerializedName("cC")
        var cC:String = "W",
        @SerializedName("n")
        val n:String = "",
        @SerializedName("p")
        val p:String = "",
        @SerializedName("pID")
        val pID:String = "",
        @SerializedName("rID")
        val rID:Int = 1,
        @SerializedName("pN")
        val pN: String = ""
)
