/*
 * A fixed Jackson type reference targeting Any, so parsing yields untyped values.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

class ReloadTypeReference : TypeReference<Any>()
