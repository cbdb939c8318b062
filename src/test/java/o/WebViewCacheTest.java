/*
 * Checks under Robolectric that WebViewCache returns the same PrireRoWebView for a repeated URL
 * and last argument, and a new one when that argument changes. It also checks that loading a page
 * sends the active event's auth key as the x-auth-token header only to URLs on the event's node
 * host. The event is set through the ActiveEventHolder singleton, and each test clears it
 * afterwards.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.prirero.android.domain.data.model.PrireRoEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppContextStore;
import core.ActiveEventHolder;

/** The web page screen's views come from the cache; pages of the event's node load with its auth token. */
@RunWith(RobolectricTestRunner.class)
public class WebViewCacheTest {
    @After
    public void reset() {
        // The holder is a shared singleton, so clearing it keeps this test's event from reaching
        // later tests.
        ActiveEventHolder.getInstance().setActiveEvent(null);
    }

    @Test
    public void cachedPagesAreReusedAndNodePagesCarryTheEventsToken() {
        Context context = RuntimeEnvironment.getApplication();
        AppContextStore.getInstance().init(context);
        ActiveEventHolder.getInstance().setActiveEvent(new PrireRoEvent("e1", "p1", null, null, "KEY", null, false, false,
                false, null, null, null, null, null, "https://node.test", null, null, null, null, null, null, null,
                null, null, true, false, null));
        WebViewCache cache = WebViewCache.getINSTANCE();

        PrireRoWebView page = cache.getOrCreateView(context, "https://node.test/page", null, true, 1);
        assertSame(page, cache.getOrCreateView(context, "https://node.test/page", null, true, 1));
        // The same URL with 2 in place of 1 gives a different view, so that last argument is part
        // of the cache key.
        assertNotSame(page, cache.getOrCreateView(context, "https://node.test/page", null, true, 2));

        page.loadContent();
        assertEquals("https://node.test/page", shadowOf(page).getLastLoadedUrl());
        assertEquals("KEY", shadowOf(page).getLastAdditionalHttpHeaders().get("x-auth-token"));

        PrireRoWebView other = cache.getOrCreateView(context, "https://elsewhere.test/", null, false, 1);
        other.loadContent();
        assertNull(shadowOf(other).getLastAdditionalHttpHeaders().get("x-auth-token"));
        // a host whose name only begins with the node's gets no token either
        PrireRoWebView lookalike = cache.getOrCreateView(context, "https://node.test.example/", null, false, 1);
        lookalike.loadContent();
        assertNull(shadowOf(lookalike).getLastAdditionalHttpHeaders().get("x-auth-token"));
    }
}
