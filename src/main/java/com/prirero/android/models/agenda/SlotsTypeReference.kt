package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Subclassing keeps the List element type at runtime for Jackson.
 * Subclassing keeps the generic List<BaseAgendaRowInfo> type available at runtime for Jackson.
 */
class SlotsTypeReference : TypeReference<List<BaseAgendaRowInfo>>()
