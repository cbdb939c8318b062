/*
 * Concrete TypeReference subclass capturing CalendarInfo as Jackson's deserialization target.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo

class CalendarInfoTypeRef2 : TypeReference<CalendarInfo>()
