package com.prirero.android.notes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What a note's parent script answers: the parent's title and its actions; the "runscript" ones
 * become app scripts that a tap on the parent runs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteParentInfo {

    @JsonProperty("title")
    String title;

    @JsonProperty("actions")
    List<HashMap<String, Object>> actionsData = new ArrayList<>();

    final List<AppScriptInfo> actions = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public List<HashMap<String, Object>> getActionsData() {
        return actionsData;
    }

    public List<AppScriptInfo> getActions() {
        return actions;
    }
}
