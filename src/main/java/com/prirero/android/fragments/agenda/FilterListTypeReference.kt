/*
 * Keeps the List<FilterCategory> type at runtime for Jackson deserialization.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference

class FilterListTypeReference : TypeReference<List<FilterCategory>>()
