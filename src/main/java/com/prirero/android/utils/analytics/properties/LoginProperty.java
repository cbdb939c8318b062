package com.prirero.android.utils.analytics.properties;

import com.prirero.android.models.ActivationInfo;

import core.EventProperties;

/**
 * The properties of a login event: the activation method, the brand, whether the login succeeded
 * and, where given, the retries or the error code of a failed one.
 */
public class LoginProperty extends EventProperties {

    /** A login that succeeded or failed. */
    public enum State {
        Ok,
        Ko
    }

    public ActivationInfo.Type type;
    public String brand;
    public State state;
    public Integer retries;
    public Integer errorCode;
}
