package com.prirero.android.models.pdf

/** A rectangle in PDF points (y grows upward): its lower-left and upper-right corners. */
data class PdfRect(
    val lowerLeftY: Float = 0f,
    val upperRightY: Float = 0f,
    val lowerLeftX: Float = 0f,
    val upperRightX: Float = 0f
)
