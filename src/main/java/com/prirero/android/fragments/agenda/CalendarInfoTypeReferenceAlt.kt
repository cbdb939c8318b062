/*
 * Another subclass capturing CalendarInfo as a Jackson generic type token.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo

internal class CalendarInfoTypeReferenceAlt : TypeReference<CalendarInfo>()
