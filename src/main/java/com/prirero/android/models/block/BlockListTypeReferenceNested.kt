/*
 * Keeps the full List of BlockInfo type available to Jackson at runtime.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

class BlockListTypeReferenceNested : TypeReference<List<BlockInfo<*, *>>>()
