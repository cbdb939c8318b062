package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Subclassing lets Jackson read the captured generic type, here Any?.
 */
class AnyTypeReference : TypeReference<Any?>()
