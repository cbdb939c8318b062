/*
 * A type token keeping List<BaseAgendaRowInfo> available to Jackson at runtime.
 */
package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference

class SlotsTypeReference3 : TypeReference<List<BaseAgendaRowInfo>>()
