/*
 * Concrete TypeReference subclass, used by ActiveEventFetch, that carries CalendarInfo for
 * Jackson.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo

class CalendarInfoTypeRef4 : TypeReference<CalendarInfo>()
