/*
 * Concrete TypeReference subclass; its generic superclass tells Jackson to read CalendarInfo.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo

class CalendarInfoTypeRef3 : TypeReference<CalendarInfo>()
