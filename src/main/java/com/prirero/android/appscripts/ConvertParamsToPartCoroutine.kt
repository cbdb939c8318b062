/*
 * Serializes params to JSON in a multipart form field named "params"; a null map is written as
 * null.
 */
package com.prirero.android.appscripts

import com.prirero.android.utils.ObjectMapperFactory
import okhttp3.MultipartBody

internal suspend fun convertParamsToPartCoroutine(appScriptParams: Map<String, Any?>?): MultipartBody.Part {
    return MultipartBody.Part.createFormData("params", ObjectMapperFactory.getObjectMapper().writeValueAsString(appScriptParams))
}
