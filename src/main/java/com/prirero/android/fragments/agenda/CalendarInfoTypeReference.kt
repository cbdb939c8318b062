/*
 * Subclass that captures CalendarInfo as a generic type token for Jackson.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo

internal class CalendarInfoTypeReference : TypeReference<CalendarInfo>()
