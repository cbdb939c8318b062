package com.prirero.android.models.block

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptInfo

/** The script that loads the comments before those shown, with the label of its button. */
@JsonIgnoreProperties(ignoreUnknown = true)
class LoadPreviousAction(
    @JsonProperty("path") path: String = "",
    @JsonProperty("params") params: Map<String, Any>? = null,
    @JsonProperty("listParams") listParams: List<Any>? = null,
    @JsonProperty("target") target: String = "",
    @JsonProperty("label") val label: String? = null
) : AppScriptInfo(path, params, listParams, target)
