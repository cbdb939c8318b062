package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Subclassing lets Jackson read the captured generic type, here Any?.
 * Subclassing keeps the generic type at runtime; with Any, Jackson chooses maps, lists or scalars.
 */
class AnyTypeReference : TypeReference<Any?>()
