package com.prirero.android.legalrequirements.data

/** The legal requirements answer: its list of requirements. */
data class LegalRequirements(val legalRequirements: List<LegalRequirement> = emptyList())
