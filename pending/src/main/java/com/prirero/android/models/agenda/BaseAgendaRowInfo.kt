package com.prirero.android.models.agenda

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import java.io.Serializable

/**
 * One row of an agenda day, as the agenda's data source gives it: its "type" ("master" for a slot
 * that expands to its sessions, "banner", anything else a regular session) picks the class, the
 * layout and the view holder that shows it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "type",
    visible = true,
    defaultImpl = RegularAgendaRowInfo::class
)
@JsonSubTypes(
    JsonSubTypes.Type(value = MasterAgendaRowInfo::class, name = "master"),
    JsonSubTypes.Type(value = BannerAgendaRowInfo::class, name = "banner")
)
abstract class BaseAgendaRowInfo : Serializable {

    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("type")
    var rowType: String? = null

    @JsonProperty("start")
    var start: String? = null

    @JsonProperty("end")
    var end: String? = null

    @JsonProperty("title")
    var title: String? = null

    @JsonProperty("subtitle")
    var subtitle: String? = null

    /** The actions that a tap on the row runs, in order. */
    @JsonProperty("actions")
    var actions: List<Map<String, Any>>? = null

    /** The key of the next page of the agenda; the last row of a page carries it, null on the last page. */
    @JsonProperty("next_page")
    var nextPage: Map<String, Any>? = null

    abstract fun bindToViewHolder(holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder, position: Int)
}
