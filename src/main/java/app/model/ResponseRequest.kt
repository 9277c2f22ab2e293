/*
 * Pairs an integer status with a response string, defaulting to 0 and empty.
 */
package app.model

data class ResponseRequest(var status: Int = 0, var response: String = "")
