/*
 * Collects reload triggers in three lists: document ids, fp types, and timer or in-app notice
 * names. The map constructor reads each kind from its plural key if present, else from the
 * singular key, and accepts either a single String or a List; values of other types are ignored.
 * The single and list add methods skip duplicates within a list, while addAll appends another
 * object's lists as they are. The getters return the live lists, so changes made through them
 * change this object.
 */
package com.prirero.android.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Value object encapsulating reload triggers. Encapsulates trigger value that can be a single String
 * or a List and does dynamic type conversion.
 *
 */
public class ReloadTriggers {

    protected static final String TAG = "ReloadTriggers";

    protected List<String> mDocIdTriggers = new ArrayList<>();
    protected List<String> mFpTypeTriggers = new ArrayList<>();
    protected List<String> mTimersAndInAppNotices = new ArrayList<>();


    public ReloadTriggers() {
    }

    /**
     * Create ReloadTriggers from a map.
     *
     * @param values can be either plain String or List of Strings.
     */
    public ReloadTriggers(Map<String, Object> values) {
        if (values != null) {
            final String DOCS;
            final String TYPES;
            // The plural key wins whenever it is present, even with a null value; for example,
            // {doc_ids: null, doc_id: "a"} yields no doc id.
            if (!values.containsKey("doc_ids")) {
                DOCS = "doc_id";
            } else {
                DOCS = "doc_ids";
            }
            if (!values.containsKey("fp_types")) {
                TYPES = "fp_type";
            } else {
                TYPES = "fp_types";
            }
            final Object docValue = values.get(DOCS);
            final Object typeValue = values.get(TYPES);
            final Object notificationValue;

            // Same rule as for docs: the plural key is used whenever present, and the singular key
            // is only a fallback.
            if (values.containsKey("notifications")) {
                notificationValue = values.get("notifications");
            } else {
                notificationValue = values.get("notification");
            }

            if (docValue != null) {
                // The list is cast without checking its elements, so a non-String element makes
                // the add loop throw ClassCastException.
                if (docValue instanceof List) {
                    //noinspection unchecked
                    addDocIds((List<String>) docValue);
                } else if (docValue instanceof String) {
                    addDocId((String) docValue);
                }
            }
            if (typeValue != null) {
                if (typeValue instanceof List) {
                    //noinspection unchecked
                    addFpTypes((List<String>) typeValue);
                } else if (typeValue instanceof String) {
                    addFpType((String) typeValue);
                }
            }
            if (notificationValue != null) {
                if (notificationValue instanceof List) {
                    //noinspection unchecked
                    addTimersAndInAppNotices((List<String>) notificationValue);
                } else if (notificationValue instanceof String) {
                    addTimerOrInAppNotice((String) notificationValue);
                }
            }
        }
    }

    /**
     * Keeps each list free of duplicates with a linear contains check, so each add scans the list.
     */
    protected void addTrigger(List<String> list, String trigger) {
        if(!list.contains(trigger)) list.add(trigger);
    }

    /**
     * Appends without the duplicate check, so a trigger held by both objects appears twice
     * afterward. A null argument leaves this unchanged, and the method returns this for chaining.
     */
    public ReloadTriggers addAll(ReloadTriggers other) {
        if(other == null) return this;

        mDocIdTriggers.addAll(other.getDocIds());
        mFpTypeTriggers.addAll(other.getFpTypes());
        mTimersAndInAppNotices.addAll(other.getTimersAndInAppNotices());
        return this;
    }

    public void addDocIds(List<String> docIds) {
        for(String id : docIds) {
            addTrigger(mDocIdTriggers, id);
        }
    }

    public void addDocId(String docId) {
        addTrigger(mDocIdTriggers, docId);
    }

    public void addFpTypes(List<String> fpTypes) {
        for(String type : fpTypes) {
            addTrigger(mFpTypeTriggers, type);
        }
    }

    public void addFpType(String fpType) {
        addTrigger(mFpTypeTriggers, fpType);
    }

    public void addTimersAndInAppNotices(List<String> timersAndInApps) {
        for(String event : timersAndInApps) {
            addTrigger(mTimersAndInAppNotices, event);
        }
    }

    public void addTimerOrInAppNotice(String timerOrInApp) {
        addTrigger(mTimersAndInAppNotices, timerOrInApp);
    }

    /**
     * Checks only the timer and in-app notice list, not doc ids or fp types.
     */
    public boolean contains(String timerOrNotification) {
        return mTimersAndInAppNotices.contains(timerOrNotification);
    }

    /**
     * Returns the internal list itself, so changes made by callers show up here.
     */
    public List<String> getDocIds() {
        return mDocIdTriggers;
    }

    public List<String> getFpTypes() {
        return mFpTypeTriggers;
    }

    public List<String> getTimersAndInAppNotices() {
        return mTimersAndInAppNotices;
    }

    /**
     * Total entries across the three lists, so duplicates added through addAll count twice.
     */
    public int size() {
        return mDocIdTriggers.size() + mFpTypeTriggers.size() + mTimersAndInAppNotices.size();
    }

    @Override
    public String toString() {
        return "ReloadTriggers{" +
                "mDocIdTriggers=" + mDocIdTriggers +
                ", mFpTypeTriggers=" + mFpTypeTriggers +
                ", mTimersAndInAppNotices=" + mTimersAndInAppNotices +
                '}';
    }
}
