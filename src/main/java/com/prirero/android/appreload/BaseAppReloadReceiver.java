/*
 * Gives subclasses one entry point, handleReloadIntent, plus helpers that tell the kind of
 * broadcast by its action prefix and read its extras. Document and data-type actions count as a
 * changed document. A notification action counts as a web view notification when it carries web
 * view data, and as an in-app one otherwise.
 */
package com.prirero.android.appreload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * Receives the app's reload broadcasts: a changed document or data type, or a named in-app or web
 * view notification, each sent under an action that an {@link AppReloadFilter} built from a
 * screen's reload triggers matches.
 */
public abstract class BaseAppReloadReceiver extends BroadcastReceiver {
    /**
     * Each action is a prefix, and the filter and the senders append a document id, data type or
     * notification name to it.
     */
    public static final String ACTION_DOCUMENT = "com.prirero.android.appreload.document:";
    public static final String ACTION_FP_TYPE = "com.prirero.android.appreload.fp_type:";
    public static final String ACTION_NOTIFICATION = "com.prirero.android.appreload.notification:";
    /**
     * Extra keys; the document and data extras hold serialized HashMaps that the getters cast
     * back.
     */
    public static final String EXTRA_DOCUMENT = "document";
    public static final String EXTRA_NOTIFICATION_NAME = "notification_name";
    public static final String EXTRA_NOTIFICATION_DATA = "notification_data";
    public static final String EXTRA_WEB_VIEW_DATA = "web_view_data";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast goes straight to the subclass.
        handleReloadIntent(intent);
    }

    public abstract void handleReloadIntent(Intent intent);

    protected boolean isDocumentChanged(Intent intent) {
        String action = intent.getAction();
        // A null action matches neither kind.
        return action != null && (action.startsWith(ACTION_DOCUMENT) || action.startsWith(ACTION_FP_TYPE));
    }

    @SuppressWarnings("unchecked")
    protected HashMap<String, Object> getChangedDocument(Intent intent) {
        // The cast expects a HashMap to have been put, and a missing extra gives null.
        return (HashMap<String, Object>) intent.getSerializableExtra(EXTRA_DOCUMENT);
    }

    protected boolean isInAppNotificationFired(Intent intent) {
        String action = intent.getAction();
        // The web view extra alone splits notifications, so at most one of the two checks is true.
        return action != null && action.startsWith(ACTION_NOTIFICATION) && !intent.hasExtra(EXTRA_WEB_VIEW_DATA);
    }

    protected boolean isWebViewNotificationFired(Intent intent) {
        String action = intent.getAction();
        return action != null && action.startsWith(ACTION_NOTIFICATION) && intent.hasExtra(EXTRA_WEB_VIEW_DATA);
    }

    protected String getInAppNotificationName(Intent intent) {
        return intent.getStringExtra(EXTRA_NOTIFICATION_NAME);
    }

    @SuppressWarnings("unchecked")
    protected HashMap<String, Object> getInAppNotificationData(Intent intent) {
        return (HashMap<String, Object>) intent.getSerializableExtra(EXTRA_NOTIFICATION_DATA);
    }

    @SuppressWarnings("unchecked")
    protected HashMap<String, Object> getWebViewNotificationData(Intent intent) {
        return (HashMap<String, Object>) intent.getSerializableExtra(EXTRA_WEB_VIEW_DATA);
    }
}
