/*
 * Concrete TypeReference subclass whose generic superclass gives Jackson the CalendarInfo target
 * type.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo

class CalendarInfoTypeRef : TypeReference<CalendarInfo>()
