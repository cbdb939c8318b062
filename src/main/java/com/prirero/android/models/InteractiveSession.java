package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.helpers.CouchTyper;

import java.io.Serializable;
import java.util.Map;

/**
 * A session with optional voting and comments.
 */
public class InteractiveSession implements Serializable {

    private static final long serialVersionUID = 6492884930026962588L;

    @JsonProperty("_id")
    protected String id;
    @JsonProperty("voting")
    private Map<String,Object> mVoteInfo;
    @JsonProperty("comments")
    private Map<String,Object> comments;

    /**
     * @return Doc id for the session
     */
    public String getId() {
        // Never returns null. A missing "_id" gives "".
        return id == null ? "" : id;
    }

    /**
     * @return Voting key structure
     */
    public Map<String, Object> getVoteInfo() {
        return mVoteInfo;
    }

    /**
     * @return Comments key structure
     */
    public Map<String, Object> getComments() {
        return comments;
    }

    /**
     * @return Returns a boolean indicating whether or not the session can be voted on.
     */
    public boolean hasVotes() {
        // Voting counts as off when "voting" is absent or its "enabled" is missing, with false as
        // the default.
        return mVoteInfo != null && CouchTyper.getBoolean(mVoteInfo.get("enabled"), false);
    }

    /**
     * @return Returns a boolean indicating whether or not the session can be commented on.
     */
    public boolean hasComments() {
        // Same default as voting: comments are off unless "enabled" is present and true.
        return comments != null && CouchTyper.getBoolean(comments.get("enabled"), false);
    }
}
