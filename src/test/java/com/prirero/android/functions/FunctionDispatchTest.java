package com.prirero.android.functions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import com.prirero.android.PrireRoActivity;
import common.ServiceLocator;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

/**
 * A prirero://action URI broadcast as EXECUTE_PRIRERO_FUNCTION runs on the current fragment.
 * (Links of other schemes go to SystemFunction: DeviceFunctionsTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionDispatchTest {
    /**
     * Built without setup here; setup runs in the test. close destroys the activity so that its
     * receivers do not linger into later tests.
     */
    private final ActivityController<PrireRoActivity> start = Robolectric.buildActivity(PrireRoActivity.class);

    // its receivers stay on the process-wide broadcast manager until it is destroyed
    @After
    public void close() {
        start.pause().stop().destroy();
    }

    @Test
    public void broadcastUriRunsTheFunction() {
        Activity activity = start.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The query after the question mark is JSON; fname and lname end up as a single NAME extra
        // joined by a space.
        ServiceLocator.localBroadcastManager().sendBroadcast(new Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                .putExtra("target", "prirero://nativeaddressbook?{\"fname\":\"Ada\",\"lname\":\"Lovelace\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, started.getAction());
        assertEquals("Ada Lovelace", started.getStringExtra(ContactsContract.Intents.Insert.NAME));
    }
}
