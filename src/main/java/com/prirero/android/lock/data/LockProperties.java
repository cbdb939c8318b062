/*
 * Holds lock settings read from a JSON object and exposes them through read-only getters. Jackson
 * builds it through the annotated constructor. That constructor pulls each value out of the raw
 * map by the same keys that the field annotations name, so the casts there decide which JSON
 * shapes are accepted.
 */
package com.prirero.android.lock.data;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import common.ErrorLogger;

public class LockProperties {
    @JsonProperty("enabled")
    private boolean lockEnabled;

    @JsonProperty("lock_type")
    private String lockType;

    @JsonProperty("title")
    private String lockTitle;

    @JsonProperty("subtitle")
    private String lockSubtitle;

    @JsonProperty("min_length")
    private int minLength;

    @JsonProperty("max_failed_attempts")
    private int maxFailedAttempts;

    @JsonProperty("expiration_time")
    private int expirationTime;

    @JsonProperty("fingerprint")
    private boolean isFingerprintAllowed;

    @JsonCreator
    public LockProperties(Map<String, Object> data) {
        // With null data the constructor does nothing, and every field keeps its Java default:
        // lock disabled, null strings and zero numbers.
        if (data != null) {
            try {
                // A missing or null key for a boolean or number throws when it is unboxed, and a
                // value of the wrong type throws on the cast; both go to the catch below.
                lockEnabled = (Boolean) data.get("enabled");
                lockType = (String) data.get("lock_type");
                lockTitle = (String) data.get("title");
                lockSubtitle = (String) data.get("subtitle");
                minLength = (Integer) data.get("min_length");
                maxFailedAttempts = (Integer) data.get("max_failed_attempts");
                expirationTime = (Integer) data.get("expiration_time");
                isFingerprintAllowed = (Boolean) data.get("fingerprint");
            } catch (Exception e) {
                ErrorLogger.log(e);

                // On any failure the lock is forced off. Fields assigned before the failing key
                // keep their values, so a bad min_length still leaves the type, title and subtitle
                // set.
                lockEnabled = false;
            }
        }
    }

    public boolean isLockEnabled() {
        return lockEnabled;
    }

    public String getLockType() {
        return lockType;
    }

    public String getLockTitle() {
        return lockTitle;
    }

    public String getLockSubtitle() {
        return lockSubtitle;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxFailedAttempts() {
        return maxFailedAttempts;
    }

    public int getExpirationTime() {
        return expirationTime;
    }

    public boolean isFingerprintAllowed() {
        return isFingerprintAllowed;
    }
}
