package com.prirero.android.legalrequirements.data

/** One policy that must be accepted: the check box's label, the linked document and its text. */
data class LegalRequirement(
    val id: String = "",
    val label: String = "",
    val linkLabel: String = "",
    val link: String = "",
    val text: String = ""
) {
    var isAccepted: Boolean = false
}
