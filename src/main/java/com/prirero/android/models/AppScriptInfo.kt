/*
 * Describes a script call as a path with optional map or list parameters, serializable and
 * readable from JSON. path uses target when jsPath is empty. postType looks inside params to
 * choose between a multipart feed post, a multipart notes post and a plain post. The companion
 * makes copies through SerializableCloner and builds instances from a path and params.
 */
package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonProperty
import common.SerializableCloner
import java.io.Serializable

/**
 * WRITE_ONLY means Jackson fills jsPath from "path" when reading JSON but leaves it out when
 * writing.
 */
open class AppScriptInfo(@Deprecated("Use path", ReplaceWith("path"))
                          @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "path")
                          val jsPath: String = "",
                          var params: Map<String, Any>? = null,
                          var listParams: List<Any>? = null,
                          // Used as the path when jsPath is empty.
                          @Deprecated("Use path", ReplaceWith("path"))
                          @JsonProperty("target")
                          val target: String = ""
) : Serializable {

    val path: String
        get() = if (jsPath.isEmpty()) {
            target
        } else jsPath

    val postType: AppScriptInfoPostType
        get() {
            // The feed check comes first, so params with both "_media_meta" and an image note give
            // MULTIPART_FEED_POST.
            params?.let {
                if (isMultipartFeed(it)) {
                    return AppScriptInfoPostType.MULTIPART_FEED_POST
                } else if (isMultipartNotes(it)) {
                    return AppScriptInfoPostType.MULTIPART_NOTES_POST
                }
            }
            return AppScriptInfoPostType.POST
        }

    enum class AppScriptInfoPostType(private val type: String) {
        MULTIPART_FEED_POST("MultipartFeedPost"),
        MULTIPART_NOTES_POST("MultipartNotesPost"),
        POST("Post");
    }

    /**
     * Returns a mutable copy of the params.
     */
    fun cloneParams(): MutableMap<String, Any> {
        // Changes to the returned map do not touch params, and null params give an empty map.
        return (params ?: mapOf()).toMutableMap()
    }

    private fun isMultipartFeed(params: Map<*, *>): Boolean {
        // Any non-null "_media_meta" value counts, whatever its type.
        return params["_media_meta"] != null
    }

    private fun isMultipartNotes(params: Map<*, *>): Boolean {
        // If "note" holds something other than a map, this cast throws ClassCastException.
        val rebuiltNote = params["note"] as Map<String, Any>?
        if (rebuiltNote != null) {
            val imageBlocks = rebuiltNote["rich_text_body"] as List<Map<String, Any>>?
            if (imageBlocks != null) {
                // For example, a rich_text_body of [{type: "text"}, {type: "image"}] gives true,
                // and one with only text blocks or no blocks gives false.
                return !imageBlocks.filter {
                    it["type"] == "image"
                }.isNullOrEmpty()
            }
        }

        return false
    }

    companion object {
        private const val serialVersionUID = 6682546710442774706L

        @JvmStatic
        fun clone(appScriptInfo: AppScriptInfo): AppScriptInfo {
            return SerializableCloner.clone(appScriptInfo) as AppScriptInfo
        }

        @JvmStatic
        fun fromPathAndParams(jsPath: String, scriptParams: Map<String, Any>?): AppScriptInfo =
                AppScriptInfo(jsPath, scriptParams)
    }
}
