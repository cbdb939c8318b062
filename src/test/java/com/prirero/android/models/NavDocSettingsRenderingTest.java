/*
 * Reads nav doc settings with a plain Jackson ObjectMapper and checks that their templates render.
 * The live slides URL takes its session id. A filter key renders for each row and splits at double
 * bars. The empty-state placeholder and the action bar button read their titles and their lists of
 * on events.
 */
package com.prirero.android.models;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.models.navdocsections.ActionBarButtonData;
import com.prirero.android.models.navdocsections.LiveSlidesSettings;
import com.prirero.android.utils.RenderValues;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live slides and the list filters: nav doc settings read from JSON render their templates. */
@RunWith(RobolectricTestRunner.class)
public class NavDocSettingsRenderingTest {
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    public void liveSlidesUrlRendersTheSessionIntoItsTemplate() throws Exception {
        LiveSlidesSettings own = mapper.readValue(
                "{\"session_id\":\"s1\",\"session_url\":\"https://h/{{{session_id}}}/slide\"}", LiveSlidesSettings.class);
        // The triple braces in session_url take session_id as it is. With no refresh interval
        // given, it reads as 2.
        assertEquals("https://h/s1/slide", own.getLiveSlidesUrl());
        assertEquals(2, own.getRefreshInterval());
        LiveSlidesSettings byDefault = mapper.readValue("{\"session_id\":\"s2\"}", LiveSlidesSettings.class);
        // Without a session_url, a default path is built. The empty segment after eid shows that
        // no event id is filled in here.
        assertEquals("/_fphandler/api/v1/eid//slidesession/s2/slide", byDefault.getLiveSlidesUrl());
    }

    @Test
    public void filterChoicesAreTheRowsRenderedKeySplitAtBars() throws Exception {
        FilterSettings filter = mapper.readValue("{\"key\":\"{{track}}\",\"mode\":\"reset\"}", FilterSettings.class);
        // For this row, track renders to a||b, which splits into the two values a and b.
        assertEquals(Arrays.asList("a", "b"),
                filter.getRenderedFilterChoiceValuesForRow(new RenderValues(Map.of("track", "a||b"))));
        assertEquals(true, filter.isReset());
    }

    @Test
    public void emptyStatePlaceholderAndActionBarButtonReadTheirEvents() throws Exception {
        NoDataPlaceholder placeholder = mapper.readValue("{\"title_text\":\"None{{x}}\",\"on\":"
                + "[{\"type\":\"last_page_tap\",\"target\":\"prirero://alert\"}]}", NoDataPlaceholder.class);
        // x has no value in this render, so {{x}} becomes empty and leaves None.
        assertEquals("None", placeholder.getTitle());
        assertEquals(NavEvent.NavEventType.LastPageTap, placeholder.getNavEventSpecs().get(0).getType());
        assertEquals("prirero://alert", placeholder.getNavEventSpecs().get(0).getTarget());
        // A button with one tap event reads as valid.
        assertEquals(true, mapper.readValue("{\"type\":\"button\",\"on\":[{\"type\":\"tap\"}]}",
                ActionBarButtonData.class).isValid());
    }
}
