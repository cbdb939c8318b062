/*
 * Jackson token for Any, yielding plain maps, lists or scalars.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

class LazyBlockTypeRef1 : TypeReference<Any>()
