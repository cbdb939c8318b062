package com.prirero.android.models.actions

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptInfo

/**
 * A button of a nav doc's navigation bar: a title or an icon that runs its app script (path and
 * params) when tapped; actionKey names the params the fragment adds first.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class NavigationBarAction(
    @JsonProperty("path") path: String = "",
    @JsonProperty("target") target: String = "",
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("icon_url") val iconUrl: String? = null,
    @JsonProperty("action_key") val actionKey: String? = null
) : AppScriptInfo(path, null, null, target)
