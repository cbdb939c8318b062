/*
 * Binds a live-presentation JSON payload with Jackson: a slide index, a mode string and optional
 * polling details. Getter, is-getter and setter auto-detection are switched off, so only the
 * annotated fields are read from JSON and the public getters below are not treated as properties.
 * The getters turn the raw values into what callers use: a LiveMode enum and a zero-based page
 * index.
 */
package com.prirero.android.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.InteractiveSession;

@JsonAutoDetect(
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
public class LiveSlidesInfo {
    /**
     * Incoming slide indexes are one-based; anything below this is treated as no page.
     */
    private static final int MIN_PAGE_WS_NUMBER = 1;
    private static final int WS_PAGE_OFFSET = 1;
    @JsonProperty("slideindex")
    Integer mPageToDisplay;

    @JsonProperty("mode")
    String mMode;

    @JsonProperty("polling")
    LiveVoteInfo mVotingInfo;

    public enum LiveMode {
        SLIDES("slide"),
        Voting("polling"),
        UNDEFINED("");

        final String stringValue;
        LiveMode(String stringValue) {
            this.stringValue = stringValue;
        }


        /**
         * Trims the input and compares it case-sensitively with each stringValue, so " polling "
         * gives Voting, while null, "Slide" or any unknown text gives UNDEFINED.
         */
        public static LiveMode fromString(String stringValue) {
            if(stringValue == null) {
                return UNDEFINED;
            }

            for (LiveMode m : LiveMode.values()) {
                if (stringValue.trim().equals(m.stringValue)) {
                    return m;
                }
            }
            return UNDEFINED;
        }
    }

    public LiveMode getMode() {
        return LiveMode.fromString(mMode);
    }

    /**
     * Converts the one-based index to zero-based, for example 3 becomes 2; null, 0 or a negative
     * index returns null.
     */
    public Integer getPageToDisplay() {
        if (mPageToDisplay != null && mPageToDisplay >= MIN_PAGE_WS_NUMBER) {
            return mPageToDisplay - WS_PAGE_OFFSET;
        }

        return null;
    }

    public LiveVoteInfo getVotingInfo() {
        return mVotingInfo;
    }

    @JsonAutoDetect(
            isGetterVisibility = JsonAutoDetect.Visibility.NONE,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE
    )
    public static class LiveVoteInfo {
        @JsonProperty("question_id")
        String mVoteQuestionId;

        @JsonProperty("interactivesession_doc")
        InteractiveSession mVoteNavDoc;

        public String getVoteQuestionId() {
            return mVoteQuestionId;
        }

        public InteractiveSession getVoteNavDoc() {
            return mVoteNavDoc;
        }
    }
}
