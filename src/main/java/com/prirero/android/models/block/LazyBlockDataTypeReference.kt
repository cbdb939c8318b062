package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Type reference used to decode the lazy block data.
 */
internal class LazyBlockDataTypeReference: TypeReference<Any?>()
