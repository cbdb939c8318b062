/*
 * Holds the settings of a web page screen read from JSON: the URL, request headers, page params,
 * cache and redirect flags, the ids of a live stream and a video breakout, and script strings for
 * the page's load, appear, disappear and notification steps. The two maps start empty, so
 * getRequestHeaders and getPageParams return a map unless the JSON sets an explicit null.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * A web page shown in a WebView: its URL and request headers (both rendered as templates), the
 * JavaScript run at the page's lifecycle steps and on a notification, page params, and the live
 * stream and video breakout the page belongs to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WebViewNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    /**
     * Stored exactly as read, and null when the key is absent.
     */
    @JsonProperty("url")
    String url;

    /**
     * Values are kept as the Objects the JSON gave, since nothing here turns them into strings.
     */
    @JsonProperty("headers")
    Map<String, Object> requestHeaders = new HashMap<>();

    @JsonProperty("page_params")
    Map<String, Object> pageParams = new HashMap<>();

    @JsonProperty("no_cache")
    boolean noCache;

    /**
     * Both flags default to false when their keys are absent.
     */
    @JsonProperty("webview_redirect_allowed")
    boolean webviewRedirectAllowed;

    /**
     * Both ids stay null when their keys are absent.
     */
    @JsonProperty("live_stream_id")
    String liveStreamId;

    @JsonProperty("video_breakout_id")
    String videoBreakoutId;

    /**
     * Each script is an independent string that stays null when its key is missing, and this class
     * does not check its text.
     */
    @JsonProperty("on_load_js")
    String onLoadJs;

    @JsonProperty("will_appear_js")
    String willAppearJs;

    @JsonProperty("did_appear_js")
    String didAppearJs;

    @JsonProperty("will_disappear_js")
    String willDisappearJs;

    @JsonProperty("did_disappear_js")
    String didDisappearJs;

    @JsonProperty("on_notification_js")
    String onNotificationJsTemplate;

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getRequestHeaders() {
        return requestHeaders;
    }

    public Map<String, Object> getPageParams() {
        return pageParams;
    }

    public boolean isNoCache() {
        return noCache;
    }

    public boolean getWebviewRedirectAllowed() {
        return webviewRedirectAllowed;
    }

    public String getLiveStreamId() {
        return liveStreamId;
    }

    public String getVideoBreakoutId() {
        return videoBreakoutId;
    }

    public String getOnLoadJs() {
        return onLoadJs;
    }

    public String getWillAppearJs() {
        return willAppearJs;
    }

    public String getDidAppearJs() {
        return didAppearJs;
    }

    public String getWillDisappearJs() {
        return willDisappearJs;
    }

    public String getDidDisappearJs() {
        return didDisappearJs;
    }

    public String getOnNotificationJsTemplate() {
        return onNotificationJsTemplate;
    }
}
