package com.prirero.android.appreload;

import android.content.Intent;

import java.util.HashMap;

/**
 * A reload receiver that tells its screen what arrived: a changed document, a named in-app or web
 * view notification with its data, or any other reload trigger.
 */
public abstract class DefaultAppReloadReceiver extends BaseAppReloadReceiver {

    @Override
    public void handleReloadIntent(Intent intent) {
        if (isDocumentChanged(intent)) {
            onDocumentChanged(getChangedDocument(intent));
        } else if (isInAppNotificationFired(intent)) {
            onNotificationData(getInAppNotificationName(intent), getInAppNotificationData(intent));
        } else if (isWebViewNotificationFired(intent)) {
            onNotificationData(getInAppNotificationName(intent), getWebViewNotificationData(intent));
        } else {
            onNotify();
        }
    }

    public abstract void onDocumentChanged(HashMap<String, Object> changedDoc);

    public abstract void onNotify();

    public abstract void onNotificationData(String notificationType, HashMap<String, Object> notificationData);
}
