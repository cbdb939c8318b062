/*
 * Lists three lock screen requests: set a lock, unlock, reset.
 */
package com.prirero.android.lock.data;

public enum LockCommand {
    SHOW_SET_LOCK,
    SHOW_LOCK,
    SHOW_RESET_LOCK,
}
