/*
 * Maps sync event kinds to integer codes; from returns the constant whose code matches, or null
 * for any unmatched code rather than UNKNOWN.
 */
package com.prirero.android.fragments.sync.data;

/**
 *
 * {
 *   "EVENT_LOADING_COMPLETE": 4,
 *   "ERROR": 5,
 *   "EVENT_LOADING": 3,
 *   "START_ACTIVATION": 2
 * }
 *
 */
public enum SyncEventType {

  START_ACTIVATION(2),
  EVENT_LOADING(3),
  EVENT_LOADING_COMPLETE(4),
  ERROR(5),
  UNKNOWN(6);

  public int value;

  SyncEventType(int value) {
    this.value = value;
  }

  public static SyncEventType from(int value) {
    for (SyncEventType syncEventType : SyncEventType.values()) {
      if (syncEventType.value == value)
        return syncEventType;
    }
    return null;
  }
}
