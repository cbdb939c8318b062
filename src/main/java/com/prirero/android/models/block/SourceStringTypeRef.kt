/*
 * Jackson type token for reading a value as a plain String.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

class SourceStringTypeRef : TypeReference<String>()
