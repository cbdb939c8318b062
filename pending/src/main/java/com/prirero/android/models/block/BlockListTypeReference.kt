package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Subclassing captures the full generic List type at runtime, which erasure would otherwise drop.
 */
class BlockListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
