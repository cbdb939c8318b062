/*
 * Collects surveys, in-app notifications and a config array from server updates and hands them out
 * one at a time. update passes the raw updates to the sink, adds only items whose ids it has not
 * seen, and swaps in a new config array when any config id is unknown. It calls the listener once
 * if anything changed. Every public method locks the instance, but seenIds is static and so shared
 * by every queue.
 */
package o;

import com.mixpanel.android.mpmetrics.InAppNotification;
import com.mixpanel.android.mpmetrics.Survey;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationQueue {
    /**
     * Mirrors the ids of the current config array; being static, it is shared across all
     * instances.
     */
    private static final Set<Integer> seenIds = new HashSet();
    @Deprecated
    final List<Survey> surveys;
    final List<InAppNotification> notifications;
    public final String token;
    String lastToken;
    /**
     * These ids are never removed, so a notification that was already polled is not queued again
     * by a later update.
     */
    private final Set<Integer> seenNotificationIds;
    private final UpdateListener listener;
    private final UpdateSink sink;
    @Deprecated
    private final Set<Integer> seenSurveyIds;
    private JSONArray configArray;

    public NotificationQueue(String token, UpdateListener updateListener, UpdateSink updateSink) {
        this.token = token;
        this.listener = updateListener;
        this.sink = updateSink;
        this.lastToken = null;
        this.surveys = new LinkedList();
        this.notifications = new LinkedList();
        this.seenSurveyIds = new HashSet();
        this.seenNotificationIds = new HashSet();
        this.configArray = new JSONArray();
    }

    public final String getLastToken() {
        String str;
        synchronized (this) {
            str = this.lastToken;
        }
        return str;
    }

    public final void update(List<Survey> surveyList, List<InAppNotification> notificationList, JSONArray updates, JSONArray configs) {
        synchronized (this) {
            // The sink gets the updates before any de-duplication, even when nothing else changes.
            this.sink.accept(updates);
            boolean changed = false;
            for (Survey survey : surveyList) {
                int id = survey.getId();
                if (!this.seenSurveyIds.contains(Integer.valueOf(id))) {
                    this.seenSurveyIds.add(Integer.valueOf(id));
                    this.surveys.add(survey);
                    changed = true;
                }
            }
            for (InAppNotification inAppNotification : notificationList) {
                int id = inAppNotification.getId();
                if (!this.seenNotificationIds.contains(Integer.valueOf(id))) {
                    this.seenNotificationIds.add(Integer.valueOf(id));
                    this.notifications.add(inAppNotification);
                    changed = true;
                }
            }
            int length = configs.length();
            boolean hasNewConfig = false;
            // The loop stops at the first unknown id and takes the whole configs array, without
            // merging. With seen ids {1,2} and configs ids [1,3], id 3 is new, so the array is
            // replaced. With configs ids [2] alone it is not replaced, because every id is already
            // known.
            for (int index = 0; index < length; index++) {
                try {
                    JSONObject config = configs.getJSONObject(index);
                    if (!seenIds.contains(Integer.valueOf(config.getInt("id")))) {
                        this.configArray = configs;
                        changed = true;
                        hasNewConfig = true;
                        break;
                    }
                } catch (JSONException e) {
                    DebugLog.error();
                }
            }
            if (hasNewConfig) {
                seenIds.clear();
                // seenIds is rebuilt from the new array so it holds exactly its ids; in the
                // example above it becomes {1,3}. Entries that fail to parse are logged and
                // skipped.
                for (int index = 0; index < length; index++) {
                    try {
                        seenIds.add(Integer.valueOf(this.configArray.getJSONObject(index).getInt("id")));
                    } catch (JSONException e) {
                        DebugLog.error();
                    }
                }
            }
            // An empty config list drops all previously known configs
            if (length == 0 && seenIds.size() > 0) {
                seenIds.clear();
                this.configArray = new JSONArray();
                changed = true;
            }
            surveyList.size();
            notificationList.size();
            configs.length();
            DebugLog.verbose();
            // The listener is called at most once per update, after all changes, while the lock is
            // still held.
            if (changed && this.listener != null) {
                this.listener.onUpdate();
            }
        }
    }

    @Deprecated
    public final Survey pollSurvey(boolean requeue) {
        synchronized (this) {
            if (!this.surveys.isEmpty()) {
                Survey survey = this.surveys.remove(0);
                if (requeue) {
                    this.surveys.add(survey);
                }
                return survey;
            }
            return null;
        }
    }

    /**
     * Returns the array object held by the queue; a later update replaces this field with the
     * caller's array instead of changing it in place.
     */
    public final JSONArray getConfigArray() {
        synchronized (this) {
            return this.configArray;
        }
    }

    /**
     * Works like pollSurvey: head first, null when empty, and with requeue the notification moves
     * to the tail so the list rotates.
     */
    public final InAppNotification pollNotification(boolean requeue) {
        synchronized (this) {
            if (!this.notifications.isEmpty()) {
                InAppNotification inAppNotification = this.notifications.remove(0);
                if (requeue) {
                    this.notifications.add(inAppNotification);
                } else {
                    DebugLog.verbose();
                }
                return inAppNotification;
            }
            DebugLog.verbose();
            return null;
        }
    }

    public interface UpdateListener {
        void onUpdate();
    }
}
