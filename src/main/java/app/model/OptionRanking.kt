/*
 * Holds one ranking option's text, tag, new flag, color string and background id; every field is
 * required.
 */
package app.model

data class OptionRanking(
    var id         : String,
    var name       : String,
    var description: String,
    var tagName    : String,
    var isNew      : Boolean,
    var color      : String,
    var idBackground: Int
)
