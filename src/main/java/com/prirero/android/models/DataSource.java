/*
 * Holds a nav document's data source settings, read from JSON by Jackson straight into the
 * annotated fields, because getter, is-getter and setter detection is turned off. The `source`
 * value may be a string, a map or a list. Most accessors read a key from its first element through
 * getSource1stElement, which falls back to an empty map when that element is not a map. getBody,
 * getSourceHeaders and getParams return an empty map unless `source` itself is a Map, so they
 * ignore list sources. Webview, QR, camera and reload settings come from their own top-level maps.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.utils.ReloadTriggers;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import common.ErrorLogger;

/**
 * Specification of data source for a nav document.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class DataSource implements Serializable {
    private static final long serialVersionUID = -2338938507426481666L;
    protected static final String TAG = DataSource.class.getSimpleName();
    /**
     * Maps the JSON `type` string onto a constant; the stored string is what fromString matches
     * against.
     */
    public enum Type {
        JavaScript("javascript"),
        Enum("enum"),
        URL("url"),
        UNDEFINED("");

        private final String type;

        Type(String type) {
            this.type = type;
        }

        /**
         * Returns null for a null input, matches ignoring case (for example "URL" or "Url" give
         * URL), and gives UNDEFINED for any unmatched text rather than failing.
         */
        public static Type fromString(String type){
            if( type == null ) {
                return null;
            }

            for( Type t : values() ) {
                if( t.type.equalsIgnoreCase(type) ){
                    return t;
                }
            }
            return UNDEFINED;
        }

        public final String getType(){
            return type;
        }
    }

    /**
     * Defaults to true when the JSON has no `enabled` key.
     */
    @JsonProperty("enabled")
    protected boolean enabled = true;

    @JsonProperty("type")
    String mType;

    @JsonProperty("source")
    Object mSource;

    @JsonProperty("headers")
    Map<String, Object> mHeaders;

    @JsonProperty("library")
    Map<String, Object> mLibrary;

    @JsonProperty("params")
    Map<String, Object> mParams;

    @JsonProperty("url")
    String mUrl;

    @JsonProperty("doc_id")
    String mDocId;

    @JsonProperty("default")
    String mDefaultItem;

    @JsonProperty("qr")
    Map<String, Object> mQR;

    @JsonProperty("webview")
    Map<String, Object> mWebview;

    @JsonProperty("camera")
    Map<String, Object> mCamera;

    @JsonProperty("reload_on")
    Map<String, Object> mReloadOn;

    @JsonProperty("raw_response")
    boolean mRawResponse;

    @JsonProperty("force_render_response")
    boolean mShouldRenderResponse;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean shouldRenderResponse() {
        return CouchTyper.getBoolean(mShouldRenderResponse, false);
    }

    /**
     * @return Data source config for reading from camera, i.e. taking a photo.
     */
    public Map<String, Object> getCamera() {
        return mCamera;
    }

    public String getDefault() {
        return mDefaultItem;
    }

    // Extractor for the design_doc value of the source mapping.
    public String getDesignDoc() {
        return (String) getSourceMapping().get("design_doc");
    }

    /**
     * A top-level `doc_id` takes precedence over a `doc_id` inside the source mapping.
     */
    public String getDocId() {
        return mDocId != null ? mDocId : (String) getSourceMapping().get("doc_id");
    }

    public String getMethod() {
        return (String) getSourceMapping().get("method");
    }

    /**
     * A non-Map source gives a new mutable HashMap, while a Map source without `body` gives an
     * immutable empty map, so callers must not assume they can write to the result.
     */
    @SuppressWarnings("unchecked")
	public Map<String, Object> getBody() {
        if (!(mSource instanceof Map)) {
            return new HashMap<>();
        }

        Map<String, Object> body = (Map<String, Object>) getSourceMapping().get("body");
        if (body == null) {
            return Collections.emptyMap();
        }

        return body;
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> getSourceHeaders() {
        if (!(mSource instanceof Map)) {
            return new HashMap<>();
        }
        // The unchecked cast only checks that the value is a Map; entry values are not checked to
        // be strings.
        Map<String, String> headers = (Map<String, String>) getSourceMapping().get("headers");
        if (headers == null) {
            headers = Collections.emptyMap();
        }
        return headers;
    }

    /**
     * Works for both a single-map source and a list source, because it reads the first element.
     */
    public String getSourceUrl() {
        Map<String, Object> map = getSource1stElement();
        return CouchTyper.getString(map.get("url"));
    }

    // Applies to javascript data sources
    public String getJsPath() {
        // A plain string source is itself the script path; otherwise the `path` key of the first
        // element is used.
        if (mSource instanceof String) {
            return (String) mSource;
        }

        Map<String, Object> sourceMap = getSource1stElement();
        return CouchTyper.getString(sourceMap.get("path"));
    }

    @JsonIgnore
    public AppScriptInfo getAppScriptInfo() {
        // Params come from getParams, so a top-level `params` object overrides the one inside the
        // source.
        return AppScriptInfo.fromPathAndParams(getJsPath(), getParams());
    }

    public String getRemoteDbName() {
        Map<String, Object> sourceMap = getSource1stElement();
        return CouchTyper.getString(sourceMap.get("db"));
    }

    public String getRemoteDbUrl() {
        Map<String, Object> map = getSource1stElement();
        return CouchTyper.getString(map.get("db_url"));
    }

    public Map<String, Object> getHeaders() {
        return mHeaders;
    }

    public Map<String, Object> getLibrary() {
        return mLibrary;
    }

    public String getList() {
        return (String) getSourceMapping().get("list");
    }

    /**
     * Each string accessor on the source mapping casts the value, so a non-string value at the key
     * throws ClassCastException.
     */
    public String getMapping(String key) {
        return (String) getSourceMapping().get(key);
    }

    /**
     * Resolution order: top-level `params`, then an empty map for non-Map sources, then the
     * source's `params`. A `params` value that is not a Map fails the cast, is logged and gives an
     * empty map.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getParams() {
        if (mParams != null) {
            return mParams;
        }

        if (!(mSource instanceof Map)) {
            return new HashMap<>();
        }

        try {
            if(getSourceMapping().get("params") != null) {
                return (Map<String, Object>) getSourceMapping().get("params");
            } else {
                return new HashMap<>();
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return new HashMap<>();
        }
    }

    @SuppressWarnings("unchecked")
    public String getQRMapping(String key) {
        if (mQR != null) {
            Map<String, String> values = (Map<String, String>) mQR.get("mapping");
            return (values != null) ? values.get(key) : null;
        }
        return null;
    }

    public ReloadTriggers getReloadTriggers(){
        // Builds a new ReloadTriggers on every call from `reload_on`, which may be null if the
        // JSON lacked it.
        return new ReloadTriggers(mReloadOn);
    }

    public Map<String, Object> getReloadOn() {
        return mReloadOn;
    }

    public String getShow() {
        return (String) getSourceMapping().get("show");
    }

    public Object getSource() {
        return mSource;
    }

    public List<Map<String, Object>> getSourceAsList() {
        return CouchTyper.asList(mSource);
    }

    /**
     * When the first element is not a Map (for example a string source), the cast fails, a warning
     * is logged and an empty immutable map is returned instead.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getSource1stElement() {
        Map<String, Object> mapping;
        try {
            mapping = (Map<String, Object>)CouchTyper.getFirstElement(mSource);
        } catch (ClassCastException e) {
            ErrorLogger.logWarning(e, "ds.source is not a Map, but: " + mSource);
            mapping = Collections.emptyMap();
        }
        return mapping;
    }

    public boolean isSourceList() {
        return mSource instanceof List;
    }


    @SuppressWarnings("unchecked")
    public Map<String, Object> getSourceMapping() {
        Map<String, Object> mapping = getSource1stElement();
        return mapping != null ? mapping : Collections.EMPTY_MAP;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getView() {
        return (String) getSourceMapping().get("view");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getWebviewHeaders() {
        try {
            if(mWebview == null) return null;
            return (Map<String, Object>) mWebview.get("headers");
        } catch (Exception e) {
            return null;  // any incorrect data here will render us null
        }
    }

    public String getWebviewHeight() {
        if (mWebview == null)
            return null;
        return (String) mWebview.get("height");
    }

    public String getWebviewHeightPhone() {
        if (mWebview == null)
            return null;
        return (String) mWebview.get("height_iPhone");
    }

    public String getWebviewHeightTablet() {
        if (mWebview == null)
            return null;
        return (String) mWebview.get("height_iPad");
    }

    /**
     * Prefers the webview's `source` key and falls back to `url` only when `source` is absent.
     */
    public String getWebviewSource() {
        if (mWebview == null)
            return null;
        String result = (String) mWebview.get("source");
        if (result == null) {
            result = (String) mWebview.get("url");
        }
        return result;
    }

    public String getWebviewPosition() {
        if (mWebview == null)
            return null;
        return (String) mWebview.get("position");
    }

    public Map<String, Object> getWebview() {
        return mWebview;
    }

    public boolean hasQRCode() {
        return mQR != null;
    }

    public boolean hasWebview() {
        return mWebview != null;
    }

    /**
     * The comparison ignores case, so "ENUM" and "enum" both count as an enum source.
     */
    public boolean isEnumSource() {
        return Type.fromString(mType) == Type.Enum;
    }

    public Type getSourceType() {
        return Type.fromString(mType);
    }

    public boolean isRawResponse() {
        return mRawResponse;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof DataSource)) return false;
        DataSource that = (DataSource) o;
        return Objects.equals(mCamera, that.mCamera) &&
                Objects.equals(mDefaultItem, that.mDefaultItem) &&
                Objects.equals(mDocId, that.mDocId) &&
                Objects.equals(mHeaders, that.mHeaders) &&
                Objects.equals(mLibrary, that.mLibrary) &&
                Objects.equals(mParams, that.mParams) &&
                Objects.equals(mQR, that.mQR) &&
                Objects.equals(mReloadOn, that.mReloadOn) &&
                Objects.equals(mSource, that.mSource) &&
                Objects.equals(mType, that.mType) &&
                Objects.equals(mUrl, that.mUrl) &&
                Objects.equals(mWebview, that.mWebview);
    }

    @Override
    public int hashCode() {

        // Hashes the same twelve fields that equals compares; the two lists must be changed
        // together.
        return Arrays.hashCode(new Object[]{mCamera, mDefaultItem, mDocId, mHeaders, mLibrary, mParams, mQR, mReloadOn, mSource, mType, mUrl, mWebview});
    }

    @Override
    public String toString() {
        // Unlike equals, the text includes the enabled and response flags.
        return "DataSource{" +
                "enabled=" + enabled +
                ", mCamera=" + mCamera +
                ", mDefaultItem='" + mDefaultItem + '\'' +
                ", mDocId='" + mDocId + '\'' +
                ", mHeaders=" + mHeaders +
                ", mLibrary=" + mLibrary +
                ", mParams=" + mParams +
                ", mQR=" + mQR +
                ", mRawResponse=" + mRawResponse +
                ", mReloadOn=" + mReloadOn +
                ", mSource=" + mSource +
                ", mType='" + mType + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mWebview=" + mWebview +
                ", mShouldRenderResponse=" + mShouldRenderResponse +
                '}';
    }
}
