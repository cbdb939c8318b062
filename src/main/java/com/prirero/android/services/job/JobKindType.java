/*
 * Maps an integer job code to a kind; 1 gives NOTIFICATION, and every other value, -1 included,
 * gives UNKNOWN.
 */
package com.prirero.android.services.job;

public enum JobKindType {
    NOTIFICATION(1), UNKNOWN(-1);

    private int code;
    JobKindType(int code) {
        this.code = code;
    }

    public static JobKindType fromCode(int code) {
        for (JobKindType jobType : JobKindType.values()) {
            if (jobType.code == code) {
                return jobType;
            }
        }
        return UNKNOWN;
    }

}
