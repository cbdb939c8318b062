/*
 * Type token for List<FilterCategory>, letting Jackson see the element type at runtime.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference

class AgendaNavFiltersTypeRef12 : TypeReference<List<FilterCategory>>()
