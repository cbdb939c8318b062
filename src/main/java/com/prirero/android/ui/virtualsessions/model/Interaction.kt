package com.prirero.android.ui.virtualsessions.model

/**
 * A live stream's viewers and reactions, as fetched or signalled.
 */
data class Interaction(
    val viewers: Viewers? = null,
    val reactions: Reactions? = null
) {
    data class Viewers(
        val length: Int? = null,
        val count: Int? = null,
        val participants: List<Participant>? = null
    )
}
