/*
 * Jackson type token for decoding one BlockInfo with wildcard type arguments.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

class BlockTypeRef : TypeReference<BlockInfo<*, *>>()
