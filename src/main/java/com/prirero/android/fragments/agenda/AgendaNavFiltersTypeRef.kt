/*
 * Captures List<FilterCategory> so Jackson keeps the generic element type at runtime.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference

class AgendaNavFiltersTypeRef : TypeReference<List<FilterCategory>>()
