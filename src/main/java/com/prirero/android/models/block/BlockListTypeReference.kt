package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Subclassing captures the full generic List type at runtime, which erasure would otherwise drop.
 * Subclassing keeps the generic list type at runtime, so Jackson builds BlockInfo entries rather
 * than plain maps.
 */
class BlockListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
