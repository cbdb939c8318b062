/*
 * Holds the live slides settings for one session, read from annotated JSON fields only. isValid
 * requires a session id. Each getter falls back to a built-in default when its JSON value is
 * absent: a refresh interval of 2, a request timeout of 30 and a URL template. getLiveSlidesUrl
 * fills the session id into whichever template applies.
 */
package com.prirero.android.models.navdocsections;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;

import core.TemplateRenderer;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class LiveSlidesSettings implements Serializable{

    private static final long serialVersionUID = -8266353928211793177L;

    // default live slides refresh interval
    private static final int defaultRefreshInterval = 2;
    // default live slides request time out interval
    private static final int defaultTimeOutInterval = 30;
    private static final String defaultLiveSlidesUrlTemplate =
            "{{cloudinstanceurl}}/_fphandler/api/v1/eid/{{{eid}}}/slidesession/{{{session_id}}}/slide";

    @JsonProperty("session_id")
    String mSessionId;

    @JsonProperty("refresh_interval")
    Integer mRefreshInterval;

    @JsonProperty("request_timeout")
    Integer mTimeOutToCancelRequest;

    @JsonProperty("session_url")
    String mLiveSlidesUrlTemplate;



    public boolean isValid() {
        // Rejects both a null and an empty session id.
        return !TextUtils.isEmpty(mSessionId);
    }

    public int getRefreshInterval(){
        return mRefreshInterval != null ? mRefreshInterval.intValue() : defaultRefreshInterval;
    }

    public Integer getTimeOutToCancelRequest() {
        // Returns a boxed Integer, but never null, because the default covers the missing case.
        return mTimeOutToCancelRequest != null ? mTimeOutToCancelRequest.intValue() : defaultTimeOutInterval;
    }

    public String getLiveSlidesUrl(){

        // A null or empty "session_url" falls back to the default template, which uses
        // cloudinstanceurl, eid and session_id placeholders.
        String renderTemplate = !TextUtils.isEmpty(mLiveSlidesUrlTemplate) ?
                mLiveSlidesUrlTemplate : defaultLiveSlidesUrlTemplate;

        RenderValues renderValues = new RenderValues();
        // Only session_id is added explicitly. Any other placeholder in the template is left to
        // RenderValues and TemplateRenderer.
        renderValues.put("session_id", mSessionId);

        return TemplateRenderer.render(renderTemplate, renderValues);
    }

}
