/*
 * Keeps List<BlockInfo<*, *>> at runtime for Jackson conversion despite erasure.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
