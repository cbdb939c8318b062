/*
 * A Jackson type token for Any, so parsed JSON becomes generic maps, lists or scalars.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

class AnyTypeReferenceUnused : TypeReference<Any>() {

}
