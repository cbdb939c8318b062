/*
 * Routes reload intents either straight to the subclass callbacks or into a batch while updates
 * are delayed. handleReloadIntent sorts each intent into a document change, an in-app notification
 * or a plain notify. When shouldDelayUpdate is false it dispatches at once; otherwise it queues
 * the change or notice and calls issueUpdateDelay. onDelayFinished later delivers everything
 * queued, or calls onNotify if nothing was queued, then clears both queues and marks the update
 * done.
 */
package app;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import o.DelayedUpdateReceiver;

public abstract class BatchingReloadHandler extends DelayedUpdateReceiver {
	LinkedList<HashMap<String, Object>> receivedDelayedChanges = new LinkedList<>();
	/**
	 * Queued notices grouped by notification name, each list kept in arrival order.
	 */
	Map<String, ArrayList<HashMap<String, Object>>> receivedDelayedNoticesData = new HashMap();

	protected abstract void onDocumentChanged(List<HashMap<String, Object>> list);

	protected abstract void onNotify();

	protected void onNotificationData(Map<String, ArrayList<HashMap<String, Object>>> map) {
	}

	@Override
	public void onDelayFinished() {
		boolean hasNotices = true;
		boolean hasChanges = !this.receivedDelayedChanges.isEmpty();
		if (this.receivedDelayedNoticesData.isEmpty()) {
			hasNotices = false;
		}
		if (hasChanges || hasNotices) {
			if (hasChanges) {
				// A copy of the queue is passed, so clearing the queue below does not empty the
				// list the subclass received.
				onDocumentChanged(Collections.unmodifiableList(new LinkedList(this.receivedDelayedChanges)));
			}
			if (hasNotices) {
				onNotificationData(Collections.unmodifiableMap(this.receivedDelayedNoticesData));
			}
		} else {
			onNotify();
		}
		this.receivedDelayedChanges.clear();
		this.receivedDelayedNoticesData.clear();
		markUpdateAsDone();
	}

	@Override
	public void handleReloadIntent(Intent intent) {
		boolean isDocumentChanged = isDocumentChanged(intent);
		boolean isInAppNotificationFired = isInAppNotificationFired(intent);
		// An intent that is both a document change and a notification is handled as a document
		// change only.
		if (!shouldDelayUpdate()) {
			if (isDocumentChanged) {
				onDocumentChanged(Collections.singletonList(getChangedDocument(intent)));
			} else if (isInAppNotificationFired) {
				HashMap noticesByName = new HashMap();
				ArrayList notices = new ArrayList();
				notices.add(getInAppNotificationData(intent));
				noticesByName.put(getInAppNotificationName(intent), notices);
				onNotificationData(Collections.unmodifiableMap(noticesByName));
			} else {
				onNotify();
			}
			markUpdateAsDone();
			return;
		}
		if (isDocumentChanged) {
			this.receivedDelayedChanges.add(getChangedDocument(intent));
		} else if (isInAppNotificationFired) {
			ArrayList delayedNotices = (ArrayList) this.receivedDelayedNoticesData.get(getInAppNotificationName(intent));
			if (delayedNotices == null) {
				delayedNotices = new ArrayList();
				this.receivedDelayedNoticesData.put(getInAppNotificationName(intent), delayedNotices);
			}
			delayedNotices.add(getInAppNotificationData(intent));
		}
		issueUpdateDelay();
	}
}
