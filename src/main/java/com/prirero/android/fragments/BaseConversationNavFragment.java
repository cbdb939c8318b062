/*
 * Base for conversation screens that reads the conversation_id and participants entries from the
 * nav document's getDsContext() map, converting them through CouchTyper to a string and a string
 * map.
 */
package com.prirero.android.fragments;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.Map;

import app.NavView;

public abstract class BaseConversationNavFragment<ND extends NavDoc, V extends NavView>
        extends NavFragment<ND, V> {

    public String getConversationId() {
        return CouchTyper.asString(getNavDoc().getDsContext().get("conversation_id"));
    }

    public Map<String, String> getAllParticipants() {
        Object participants = getNavDoc().getDsContext().get("participants");
        return CouchTyper.asMap(participants);
    }

}
