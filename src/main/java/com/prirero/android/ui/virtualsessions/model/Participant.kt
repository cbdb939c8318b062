/*
 * One viewer of a live stream, known only by a nullable pid.
 */
package com.prirero.android.ui.virtualsessions.model

data class Participant(
    val pid: String? = null
)
