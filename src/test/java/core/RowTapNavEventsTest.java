/*
 * Registers a local broadcast receiver for NavEventDispatcher.ACTION_EXECUTE_FUNCTION, gives a
 * RowBinder a nav doc with one tap event, and clicks a RenderValuesClickListener for a row whose
 * values map id to s7. The receiver collects each broadcast's target extra; once the main looper
 * is idled, exactly one target with the placeholder filled in is expected.
 */
package core;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;

import common.NavEventDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o.RowBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped row (its RenderValuesClickListener) runs the row list's nav events with the row's values. */
@RunWith(RobolectricTestRunner.class)
public class RowTapNavEventsTest {
    @Test
    public void tappingARowRunsItsNavEventsWithItsValues() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Filled by the receiver's onReceive when a broadcast is delivered on the main looper.
        List<String> targets = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                targets.add(intent.getStringExtra("target"));
            }
        }, new IntentFilter(NavEventDispatcher.ACTION_EXECUTE_FUNCTION));
        RowBinder binder = new RowBinder();
        // The single tap event targets opennav?id={{id}}; the JSON is read as NavDoc and cast to
        // RenderableNavDoc, which throws if the parsed object is not one.
        binder.setNavDoc((RenderableNavDoc) ObjectMapperFactory.getObjectMapper().readValue(
                "{\"_id\": \"list\", \"type\": \"conversation_nav\", \"nav_events\": [{\"type\": \"tap\", \"target\": \"opennav?id={{id}}\"}]}",
                com.prirero.android.models.navdoc.NavDoc.class));

        // The values map id to s7, so {{id}} becomes s7 and the expected target is opennav?id=s7;
        // the clicked View is a new one with no parent.
        new RenderValuesClickListener(binder, new RenderValues(Map.of("id", "s7")), context).onClick(new View(context));

        // LocalBroadcastManager delivers sendBroadcast through the main looper, so the receiver
        // runs only once the looper is idled.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of("opennav?id=s7"), targets);
    }
}
