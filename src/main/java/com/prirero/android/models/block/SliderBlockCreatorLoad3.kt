/*
 * Jackson type token for reading JSON as a list of blocks.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

class SliderBlockCreatorLoad3 : TypeReference<List<BlockInfo<*, *>>>()
