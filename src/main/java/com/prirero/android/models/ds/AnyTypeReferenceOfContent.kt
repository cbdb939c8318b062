/*
 * Subclassing TypeReference<Any> makes Jackson read JSON into plain maps, lists and scalars.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

class AnyTypeReferenceOfContent : TypeReference<Any>() {

}
