/*
 * Jackson type token describing a list of filter categories.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference

class FilterLoad3 : TypeReference<List<FilterCategory>>()
