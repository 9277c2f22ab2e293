/*
 * Carries a registration reply: mensajeId is a string resource id, defaulting to
 * R.string.message_error_2, and errorCode defaults to 0.
 */
package app.tournament.model

import com.google.gson.annotations.SerializedName
import com.vallero.apps.clanartegamer.R

data class ResponseTournamentRegistration(
		@SerializedName("mensajeId") var mensajeId: Int = R.string.message_error_2,
		@SerializedName("errorCode") var errorCode: Int = 0
)
