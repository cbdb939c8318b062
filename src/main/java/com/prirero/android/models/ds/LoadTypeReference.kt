/*
 * A Jackson type token capturing Any?, kept as its own subclass.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

class LoadTypeReference : TypeReference<Any?>()
