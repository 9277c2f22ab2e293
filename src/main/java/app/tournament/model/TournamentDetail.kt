/*
 * Holds tournament detail fields read from JSON; the properties are var so callers can change them
 * after parsing, and requirements defaults to "none", not an empty string.
 */
package app.tournament.model

import com.google.gson.annotations.SerializedName

data class TournamentDetail(
	@SerializedName("canParticipate") var canParticipate: Boolean = false,
	@SerializedName("detail") var detail: String = "",
	@SerializedName("tEnd") var tEnd: Long = 0L,
	@SerializedName("rules") var rules: String = "",
	@SerializedName("requirements") var requirements: String = "none"
)
