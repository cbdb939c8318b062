/*
 * Jackson TypeReference subclass carrying its type argument T, with no members of its own.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

internal class JacksonTypeRef<T> : TypeReference<T>()
