/*
 * Checks that a reload receiver only hears the in-app notifications and document broadcasts named
 * by a data source's reload_on. A second test checks that a batching handler gathers the
 * broadcasts that arrive within its delay into one later callback. Each test registers an
 * anonymous receiver on the app's local broadcast manager, filtered by an AppReloadFilter built
 * from the source's reload triggers. It then sends intents synchronously and records every
 * callback as a short string in seen, which the assertions compare in order.
 */
package com.prirero.android.appreload;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.appreload.intents.InAppNotificationIntent;
import com.prirero.android.models.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.BatchingReloadHandler;
import o.AppReloadReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A screen reloads on the broadcasts that its data source's reload_on names. */
@RunWith(RobolectricTestRunner.class)
public class ReloadBroadcastTest {
    /**
     * sendBroadcastSync delivers on the calling thread, so every callback has run before the next
     * line of the test.
     */
    private final LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
    /**
     * Holds one entry per callback in arrival order; JUnit makes a new test object per method, so
     * each test starts with an empty list.
     */
    private final List<String> seen = new ArrayList<>();

    private DataSource source(String reloadOn) throws Exception {
        // Single quotes keep the JSON readable inside a Java string, and replace turns them into
        // double quotes before parsing. reloadOn is spliced in as is, so it must itself be JSON
        // written in the same quote style.
        String json = "{'type':'javascript','source':'a/b','reload_on':" + reloadOn + "}";
        return new ObjectMapper().readValue(json.replace('\'', '"'), DataSource.class);
    }

    /**
     * Puts one value under key "v", which the receivers read back so each record shows which
     * broadcast reached them.
     */
    private static HashMap<String, Object> data(Object value) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("v", value);
        return data;
    }

    @Test
    public void onlyTheNotificationsThatTheSourceNamesReachTheScreen() throws Exception {
        // The filter admits the notification agenda_updated and the document home, so of the four
        // broadcasts below only values 2 and 3 are expected to reach a callback, and onNotify
        // never.
        broadcasts.registerReceiver(new AppReloadReceiver() {
            @Override protected void onDocumentChanged(HashMap<String, Object> doc) { seen.add("doc " + doc.get("v")); }
            @Override protected void onNotify() { seen.add("notify"); }
            @Override protected void onNotificationData(String name, HashMap<String, Object> d) { seen.add(name + " " + d.get("v")); }
        }, new AppReloadFilter(source("{'notifications':['agenda_updated'],'doc_id':'home'}").getReloadTriggers()));

        broadcasts.sendBroadcastSync(new InAppNotificationIntent("other", data(1)));
        broadcasts.sendBroadcastSync(new InAppNotificationIntent("agenda_updated", data(2)));
        // A document broadcast's action is ACTION_DOCUMENT followed by the document id, so "home"
        // matches the filter and "other" does not.
        broadcasts.sendBroadcastSync(new Intent(BaseAppReloadReceiver.ACTION_DOCUMENT + "home").putExtra(BaseAppReloadReceiver.EXTRA_DOCUMENT, data(3)));
        broadcasts.sendBroadcastSync(new Intent(BaseAppReloadReceiver.ACTION_DOCUMENT + "other").putExtra(BaseAppReloadReceiver.EXTRA_DOCUMENT, data(4)));

        assertEquals(List.of("agenda_updated 2", "doc 3"), seen);
    }

    @Test
    public void broadcastsWithinTheDelayAreBatchedIntoOneUpdate() throws Exception {
        // This handler gets lists instead of single payloads: the changed documents, and the
        // payloads of each notification grouped by name.
        broadcasts.registerReceiver(new BatchingReloadHandler() {
            @Override protected void onDocumentChanged(List<HashMap<String, Object>> docs) { seen.add("docs " + docs.size()); }
            @Override protected void onNotify() { seen.add("notify"); }
            @Override protected void onNotificationData(Map<String, ArrayList<HashMap<String, Object>>> byName) {
                seen.add("notices " + byName.get("n").size());
            }
        }, new AppReloadFilter(source("{'notification':'n'}").getReloadTriggers()));
        // the device has been up for longer than one delay
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        // Three notices arrive back to back. The first is expected to be delivered at once as a
        // batch of 1, while the other two are held.
        broadcasts.sendBroadcastSync(new InAppNotificationIntent("n", data(1)));
        broadcasts.sendBroadcastSync(new InAppNotificationIntent("n", data(2)));
        broadcasts.sendBroadcastSync(new InAppNotificationIntent("n", data(3)));
        assertEquals(List.of("notices 1"), seen);

        // Idling the main looper for 5 seconds runs the held batch, so the two held notices come
        // as one call of size 2.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(List.of("notices 1", "notices 2"), seen);
    }
}
