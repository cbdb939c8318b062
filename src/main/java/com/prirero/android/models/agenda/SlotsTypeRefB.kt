/*
 * Jackson type token for List<BaseAgendaRowInfo>, used when parsing stored responses.
 */
package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference

class TypeRefB : TypeReference<List<BaseAgendaRowInfo>>()
