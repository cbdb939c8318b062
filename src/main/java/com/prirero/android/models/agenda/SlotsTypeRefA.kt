/*
 * Captures the generic List<BaseAgendaRowInfo> type so Jackson can deserialize the list.
 */
package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference

class SlotsTypeRefA : TypeReference<List<BaseAgendaRowInfo>>()
