package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;

/**
 * A conversation, or a new message to people: the chat's name, whether video calls are offered,
 * and the app scripts run on sending, on a sent message, on reading, on renaming the chat and on
 * the participants. Its rows are the messages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageNavDoc extends RenderableNavDoc {

    private static final long serialVersionUID = 1L;

    /**
     * The app scripts of a conversation; each may be absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Actions implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("send_button")
        AppScriptInfo sendButton;

        @JsonProperty("on_message_sent")
        AppScriptInfo onMessageSent;

        @JsonProperty("mark_message_as_read")
        AppScriptInfo markMessageAsRead;

        @JsonProperty("rename_chat_room")
        AppScriptInfo renameChatRoom;

        @JsonProperty("participant_interactions")
        AppScriptInfo participantInteractions;

        public AppScriptInfo getSendButton() {
            return sendButton;
        }

        public AppScriptInfo getOnMessageSent() {
            return onMessageSent;
        }

        public AppScriptInfo getMarkMessageAsRead() {
            return markMessageAsRead;
        }

        public AppScriptInfo getRenameChatRoom() {
            return renameChatRoom;
        }

        public AppScriptInfo getParticipantInteractions() {
            return participantInteractions;
        }
    }

    @JsonProperty("chat_name")
    String chatName;

    @JsonProperty("enable_video_calls")
    Boolean enableVideoCalls;

    @JsonProperty("actions")
    Actions actions = new Actions();

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public Boolean getEnableVideoCalls() {
        return enableVideoCalls;
    }

    public Actions getActions() {
        return actions;
    }
}
