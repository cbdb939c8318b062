/*
 * Holds the settings of a document screen read from JSON: where the document lies, its id and
 * parent id, a cache flag, and switches for the viewer's page bar, text search, sharing,
 * orientation, annotations, live slides and live voting. Every switch is a primitive boolean, so a
 * key missing from the JSON reads as false and that feature stays off.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A document (a PDF) shown in the PDF viewer: where it lies, its annotation document's id and
 * parent, and the viewer's features that the document turns on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("doc_location")
    String docLocation;

    /**
     * Both ids stay null when their keys are absent.
     */
    @JsonProperty("doc_id")
    String docId;

    @JsonProperty("parent_doc_id")
    String parentDocId;

    @JsonProperty("no_cache")
    boolean noCache;

    @JsonProperty("page_bar_enabled")
    boolean pageBarEnabled;

    @JsonProperty("text_search_enabled")
    boolean textSearchEnabled;

    @JsonProperty("file_sharing_enabled")
    boolean fileSharingEnabled;

    @JsonProperty("portrait_only")
    boolean portraitOnly;

    /**
     * These are two separate keys, and neither implies the other within this class.
     */
    @JsonProperty("any_annotations_allowed")
    boolean anyAnnotationsAllowed;

    @JsonProperty("highlight_annotations_allowed")
    boolean highlightAnnotationsAllowed;

    @JsonProperty("live_slides_enabled")
    boolean liveSlidesEnabled;

    @JsonProperty("live_voting_enabled")
    boolean liveVotingEnabled;

    public String getDocLocation() {
        return docLocation;
    }

    public String getDocId() {
        return docId;
    }

    /**
     * This is the only setter the class declares, so docId can be replaced after parsing while
     * every other field keeps the value the JSON gave.
     */
    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getParentDocId() {
        return parentDocId;
    }

    public boolean isNoCache() {
        return noCache;
    }

    public boolean isPageBarEnabled() {
        return pageBarEnabled;
    }

    public boolean isTextSearchEnabled() {
        return textSearchEnabled;
    }

    public boolean isFileSharingEnabled() {
        return fileSharingEnabled;
    }

    public boolean isPortraitOnly() {
        return portraitOnly;
    }

    public boolean isAnyAnnotationsAllowed() {
        return anyAnnotationsAllowed;
    }

    public boolean isHighlightAnnotationsAllowed() {
        return highlightAnnotationsAllowed;
    }

    public boolean isLiveSlidesEnabled() {
        return liveSlidesEnabled;
    }

    public boolean isLiveVotingEnabled() {
        return liveVotingEnabled;
    }
}
