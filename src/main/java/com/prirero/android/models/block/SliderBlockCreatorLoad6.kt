/*
 * Jackson type token that keeps the generic block-list type at runtime.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

class SliderBlockCreatorLoad6 : TypeReference<List<BlockInfo<*, *>>>()
