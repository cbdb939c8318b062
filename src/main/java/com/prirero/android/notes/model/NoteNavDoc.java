package com.prirero.android.notes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.navdoc.NavDoc;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A note: the note document it edits (none for a new note), the note it belongs to, its features
 * (e.g. "allow_rich_media_text", "get_from_ds") and the app scripts that save and delete it and
 * read its parent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    /**
     * The app scripts run on saving and deleting the note, and to read its parent's title and
     * actions.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Actions implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("save_button")
        AppScriptInfo save;

        @JsonProperty("delete_button")
        AppScriptInfo deleteButton;

        @JsonProperty("parent")
        AppScriptInfo parent;

        public AppScriptInfo getSave() {
            return save;
        }

        public AppScriptInfo getDeleteButton() {
            return deleteButton;
        }

        public AppScriptInfo getParent() {
            return parent;
        }
    }

    @JsonProperty("doc_id")
    String docId;

    @JsonProperty("parent_doc_id")
    String parentDocId;

    @JsonProperty("hide_session_link")
    boolean hideSessionLink;

    @JsonProperty("features")
    Map<String, Object> features = new HashMap<>();

    @JsonProperty("actions")
    Actions actions = new Actions();

    public String getDocId() {
        return docId;
    }

    public String getParentDocId() {
        return parentDocId;
    }

    public boolean hideSessionLink() {
        return hideSessionLink;
    }

    public Map<String, Object> getFeatures() {
        return features;
    }

    public Actions getActions() {
        return actions;
    }
}
