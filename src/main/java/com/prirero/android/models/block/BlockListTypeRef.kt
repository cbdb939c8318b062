/*
 * Jackson type token for decoding a mutable list of BlockInfo values.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

class BlockListTypeRef : TypeReference<MutableList<BlockInfo<*, *>>>()
