/*
 * Maps a lock type string to its constant, falling back to UNKNOWN.
 */
package com.prirero.android.lock.data;

public enum LockType {
    PASSWORD("password"),
    PIN("pin"),
    UNKNOWN("unknown");

    private String value;

    LockType(String value) {
        this.value = value;
    }

    /**
     * The match is exact and case-sensitive, so null or "PIN" both return UNKNOWN.
     */
    public static LockType fromValue(String value) {
        for (LockType lockType : LockType.values()) {
            if (lockType.value.equals(value)) {
                return lockType;
            }
        }
        return UNKNOWN;
    }
}
