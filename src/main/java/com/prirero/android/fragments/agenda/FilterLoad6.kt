/*
 * Jackson type token for a list of filter categories, used by FilterLoad5.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference

class FilterLoad6 : TypeReference<List<FilterCategory>>()
