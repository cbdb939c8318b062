/*
 * Holds an installed event's stored fields and the data a sync attaches to them. The full
 * constructor turns every null string into "" and every null map, list or user into an empty one,
 * so those getters return non-null values for an instance built through it. The no-argument
 * constructor passes all nulls and falses and so starts with empty values throughout. The node
 * info, session and bootstrap data are transient: Java serialization drops them, so they come back
 * null. Derived getters read the user's name, the manifest's lock and the stream flags.
 */
package com.prirero.android.domain.data.model;

import com.prirero.android.domain.data.model.node.NodeInfo;
import com.prirero.android.lock.data.LockProperties;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An installed event: a row of the events table (its columns in table order) plus what a sync
 * brings along (node info, session and bootstrap data).
 */
public class PrireRoEvent implements Serializable {
    /**
     * Fixes the serial version, so Java serialization does not compute one from the class's shape.
     */
    private static final long serialVersionUID = 1L;

    /** The date of an event whose dates are not known; compared by reference. */
    public static final org.joda.time.DateTime UNKNOWN_DATE_TIME = new org.joda.time.DateTime(0L, org.joda.time.DateTimeZone.UTC);

    private String eid;
    private String pid;
    private String appEIDPID;
    private String actCode;
    private String authKey;
    private String imgUrl;
    private boolean isActivating;
    private boolean isInvitation;
    private boolean isTestEvent;
    private List<String> languages;
    private String mixPanelPID;
    private String activationUUID;
    private String privateKey;
    private Map<String, Object> manifest;
    private String nodeUrl;
    private String parentEvent;
    private String categoryId;
    private Map<String, Object> eventDescription;
    private Map<String, Object> eventSettings;
    private Map<String, Object> eventConfig;
    private Map<String, Object> i18n;
    private User user;
    private String timeZoneName;
    private String stage;
    private boolean activeEvent;
    private boolean isActivationStoryboardChecked;
    private Map<String, Object> streamID3Enabled;

    /**
     * Not written by Java serialization; after deserializing, these three are null until set
     * again, so callers must allow for null.
     */
    private transient NodeInfo nodeInfo;
    private transient Session sessionData;
    private transient Map<String, Object> bootstrapData;

    public PrireRoEvent() {
        this(null, null, null, null, null, null, false, false, false, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, false, false, null);
    }

    public PrireRoEvent(String eid, String pid, String appEIDPID, String actCode, String authKey, String imgUrl,
                        boolean isActivating, boolean isInvitation, boolean isTestEvent, List<String> languages,
                        String mixPanelPID, String activationUUID, String privateKey, Map<String, Object> manifest,
                        String nodeUrl, String parentEvent, String categoryId, Map<String, Object> eventDescription,
                        Map<String, Object> eventSettings, Map<String, Object> eventConfig, Map<String, Object> i18n,
                        User user, String timeZoneName, String stage, boolean activeEvent,
                        boolean isActivationStoryboardChecked, Map<String, Object> streamID3Enabled) {
        // Each string goes through orEmpty; for example, a null authKey becomes "", which
        // hasAuthKey reads as no key.
        this.eid = orEmpty(eid);
        this.pid = orEmpty(pid);
        this.appEIDPID = orEmpty(appEIDPID);
        this.actCode = orEmpty(actCode);
        this.authKey = orEmpty(authKey);
        this.imgUrl = orEmpty(imgUrl);
        this.isActivating = isActivating;
        this.isInvitation = isInvitation;
        this.isTestEvent = isTestEvent;
        // A null list becomes Collections.emptyList(), which is immutable, so adding to
        // getLanguages() on such an instance throws UnsupportedOperationException.
        this.languages = languages != null ? languages : Collections.<String>emptyList();
        this.mixPanelPID = orEmpty(mixPanelPID);
        this.activationUUID = orEmpty(activationUUID);
        this.privateKey = orEmpty(privateKey);
        this.manifest = orEmpty(manifest);
        this.nodeUrl = orEmpty(nodeUrl);
        this.parentEvent = orEmpty(parentEvent);
        this.categoryId = orEmpty(categoryId);
        this.eventDescription = orEmpty(eventDescription);
        this.eventSettings = orEmpty(eventSettings);
        this.eventConfig = orEmpty(eventConfig);
        this.i18n = orEmpty(i18n);
        // A fresh User has empty strings, so the name getters work on an event built without a
        // user.
        this.user = user != null ? user : new User();
        this.timeZoneName = orEmpty(timeZoneName);
        this.stage = orEmpty(stage);
        this.activeEvent = activeEvent;
        this.isActivationStoryboardChecked = isActivationStoryboardChecked;
        this.streamID3Enabled = orEmpty(streamID3Enabled);
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }

    /**
     * Each call makes a new mutable HashMap, so two events built with null maps never share one.
     */
    private static Map<String, Object> orEmpty(Map<String, Object> value) {
        return value != null ? value : new HashMap<String, Object>();
    }

    public String getEid() { return eid; }
    public String getPid() { return pid; }
    public String getAppEIDPID() { return appEIDPID; }
    public String getActCode() { return actCode; }
    /**
     * Normalizes null the same way the constructor does, so getShortCode does not return null
     * after this setter.
     */
    public void setActCode(String actCode) { this.actCode = orEmpty(actCode); }
    public String getAuthKey() { return authKey; }
    public String getImgUrl() { return imgUrl; }
    public boolean isActivating() { return isActivating; }
    public boolean isInvitation() { return isInvitation; }
    public boolean isTestEvent() { return isTestEvent; }
    public List<String> getLanguages() { return languages; }
    public String getMixPanelPID() { return mixPanelPID; }
    public String getActivationUUID() { return activationUUID; }
    public String getPrivateKey() { return privateKey; }
    public Map<String, Object> getManifest() { return manifest; }
    public String getNodeUrl() { return nodeUrl; }
    public String getParentEvent() { return parentEvent; }
    public String getCategoryId() { return categoryId; }
    public Map<String, Object> getEventDescription() { return eventDescription; }
    /** The event's name, as its description gives it; null without one. */
    public String getEventName() { return eventDescription == null || eventDescription.get("name") == null ? null : String.valueOf(eventDescription.get("name")); }
    public Map<String, Object> getEventSettings() { return eventSettings; }
    public Map<String, Object> getEventConfig() { return eventConfig; }
    public Map<String, Object> getI18n() { return i18n; }
    public User getUser() { return user; }

    /** The first word of the user's name. */
    public String getUserFirstName() {
        // Expects a non-null user. For example, "Jo Ann Ray" has its first space at index 2, so
        // the result is "Jo"; a one-word name has no space and comes back whole.
        String name = user.getName();
        int space = name.indexOf(' ');
        return space < 0 ? name : name.substring(0, space);
    }

    /** The user's name after its first word; empty for a one-word name. */
    public String getUserLastName() {
        String name = user.getName();
        int space = name.indexOf(' ');
        // Everything after the first space: "Jo Ann Ray" gives "Ann Ray". A leading space, as in "
        // Jo", gives "Jo" here while the first name is "".
        return space < 0 ? "" : name.substring(space + 1);
    }
    /**
     * Unlike the constructor, this setter stores null as given, and the name getters then expect a
     * user.
     */
    public void setUser(User user) { this.user = user; }
    public String getTimeZoneName() { return timeZoneName; }
    public String getStage() { return stage; }
    public boolean getActiveEvent() { return activeEvent; }
    public void setActiveEvent(boolean activeEvent) { this.activeEvent = activeEvent; }
    public boolean isActivationStoryboardChecked() { return isActivationStoryboardChecked; }

    public void setActivationStoryboardChecked(boolean checked) { isActivationStoryboardChecked = checked; }
    public Map<String, Object> getStreamID3Enabled() { return streamID3Enabled; }

    /** Whether the event's live streams carry the app's ID3 metadata for this platform. */
    public boolean getId3Enabled() { return streamID3Enabled != null && Boolean.TRUE.equals(streamID3Enabled.get("android")); }

    public NodeInfo getNodeInfo() { return nodeInfo; }
    public void setNodeInfo(NodeInfo nodeInfo) { this.nodeInfo = nodeInfo; }
    public Session getSessionData() { return sessionData; }
    public void setSessionData(Session sessionData) { this.sessionData = sessionData; }
    public Map<String, Object> getBootstrapData() { return bootstrapData; }
    public void setBootstrapData(Map<String, Object> bootstrapData) { this.bootstrapData = bootstrapData; }

    /** Whether the event's server gave this activation a key for its calls. */
    public boolean hasAuthKey() {
        // authKey is set only through the constructor, which replaces null with "", so isEmpty
        // never meets null.
        return !authKey.isEmpty();
    }

    /** The headers that authenticate a call to the event's server. */
    public Map<String, String> getServerAuthHeaders() {
        // Builds a new map on each call, so callers may add their own headers. An empty authKey is
        // still sent, as an empty header value.
        Map<String, String> headers = new HashMap<>();
        headers.put("x-auth-token", authKey);
        return headers;
    }

    /** The event's short code: the activation code it was installed with. */
    public String getShortCode() {
        // Returns the same value as getActCode.
        return actCode;
    }

    /** The event lock that the event's manifest sets under "event-lock", null when it sets none. */
    @SuppressWarnings("unchecked")
    public LockProperties getEventLockProperties() {
        // manifest is non-null after the constructor. Only a Map under "event-lock" makes a
        // LockProperties; a missing key or a value of any other type gives null. The cast is
        // unchecked, so key types are not verified here.
        Object lock = manifest.get("event-lock");
        return lock instanceof Map ? new LockProperties((Map<String, Object>) lock) : null;
    }
}
