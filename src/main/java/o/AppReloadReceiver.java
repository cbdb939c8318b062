/*
 * Routes an app-reload intent to exactly one subclass callback: a document change, an in-app or
 * web-view notification, or a plain notify.
 */
package o;

import android.content.Intent;

import com.prirero.android.appreload.BaseAppReloadReceiver;

import java.util.HashMap;

public abstract class AppReloadReceiver extends BaseAppReloadReceiver {
    protected abstract void onDocumentChanged(HashMap<String, Object> hashMap);

    /**
     * Does nothing by default, so subclasses override it only if they want notification payloads.
     */
    protected void onNotificationData(String str, HashMap<String, Object> hashMap) {
    }

    protected abstract void onNotify();

    @Override // com.prirero.android.appreload.BaseAppReloadReceiver
    public void handleReloadIntent(Intent intent) {
        // The checks run in this order, so an intent matching several kinds is handled only as the
        // first.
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
}
