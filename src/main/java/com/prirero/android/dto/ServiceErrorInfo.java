/*
 * Parses a server error body into an error text and an optional numeric code. fromErrorResponse
 * returns the shared static nullStateObject when the body is null or Jackson cannot read it, so
 * callers never get null back. Field auto-detection is off, so Jackson binds through the
 * accessors: the @JsonProperty names on the getters ("error", "error_code") also apply to the
 * matching setters.
 */
package com.prirero.android.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.io.Serializable;

import o.ErrorReporter;

/**
 * DTO for parsing json, includes error description and error code
 */

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
public class ServiceErrorInfo implements Serializable {
    public static ServiceErrorInfo nullStateObject = new ServiceErrorInfo();
    private static final long serialVersionUID = 8864845309405215121L;

    protected String errorText = null;
    protected Integer errorCode = null;

    public static ServiceErrorInfo fromErrorResponse(String response) {
        if (response == null) {
            return nullStateObject;
        }

        // Any IOException, including malformed JSON, is logged and replaced by the shared empty
        // instance.
        try {
            return ObjectMapperFactory.getObjectMapper().readValue(response, ServiceErrorInfo.class);
        } catch (IOException e) {
            ErrorReporter.log("Unable to parse server error response", e);
            return nullStateObject;
        }
    }

    /**
     * @return true If error code has been set.
     */
    @JsonIgnore
    public boolean isErrorCodePresent() {
        return errorCode != null;
    }

    @JsonProperty("error_code")
    public Integer getErrorCode() {
        return errorCode;
    }

    /**
     * Nulls.SKIP leaves errorCode null when the JSON holds "error_code": null, instead of trying
     * to pass null into the primitive int parameter.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @JsonProperty("error")
    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    @Override
    public String toString() {
        return "ServiceErrorInfo{" +
                "errorText='" + errorText + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
