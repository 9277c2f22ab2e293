package app.model

import i.e.e.s.h_2
import i.e.e.s.l_2

/**
 * type defaults to 1 and every string to empty. uid is the only mutable field.
 */
@l_2
data class NewsDetail(
    @h_2
    var uid: String = "",
    val title: String = "",
    val description: String = "",
    val urlImage: String = "",
    val urlShared: String = "",
    val type: Int = 1)
