/*
 * Immutable title and image resource ids, with an optional mutable url.
 */
package app.ui.view

data class KingKongItem(
    val title: Int,
    val img: Int,
    var url: String? = null
)
