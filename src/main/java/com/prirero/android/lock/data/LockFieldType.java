/*
 * Tags a password field so an error can be shown against it.
 */
package com.prirero.android.lock.data;

public enum LockFieldType {
    PASSWORD,
    CONFIRM_PASSWORD,
    OLD_PASSWORD,
    UNKNOWN
}
