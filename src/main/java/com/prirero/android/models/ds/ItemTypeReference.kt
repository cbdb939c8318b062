/*
 * Captures Any? for Jackson; emitFallback passes it to DecodingFlow.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

class ItemTypeReference : TypeReference<Any?>()
