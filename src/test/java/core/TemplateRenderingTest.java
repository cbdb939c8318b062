/*
 * Checks the template helpers from Java. execute fills a template string from a RenderValues map,
 * and renderMap walks a params map. renderMap renders strings nested in maps and lists and leaves
 * numbers as they are. A DoNotRenderValues instance makes execute return its template unchanged.
 */
package core;

import static org.junit.Assert.assertEquals;

import com.prirero.android.utils.DoNotRenderValues;
import com.prirero.android.utils.RenderValues;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A data source's path, headers and params are rendered with the values of its screen. */
@RunWith(RobolectricTestRunner.class)
public class TemplateRenderingTest {
    private final RenderValues values = new RenderValues(Map.of("eid", "e1", "user", Map.of("name", "A&B")));

    @Test
    public void rendersNamesDottedPathsAndNestedParams() {
        assertEquals("/eid/e1/x", TemplateRenderingKt.execute("/eid/{{{eid}}}/x", values));
        // Double braces HTML-escape the value, so A&B becomes A&amp;B, while triple braces insert
        // it raw; both read user.name by walking the nested map.
        assertEquals("A&amp;B A&B", TemplateRenderingKt.execute("{{user.name}} {{{user.name}}}", values));
        assertEquals("", TemplateRenderingKt.execute(null, values));
        Map<String, Object> params = new HashMap<>();
        params.put("q", Map.of("id", "{{eid}}"));
        params.put("l", Arrays.asList("{{eid}}", 2));
        params.put("n", 3);
        assertEquals(Map.of("q", Map.of("id", "e1"), "l", Arrays.asList("e1", 2), "n", 3),
                TemplateRenderingKt.renderMap(params, values));
    }

    @Test
    public void doNotRenderValuesLeaveTheTemplate() {
        assertEquals("{{eid}}", TemplateRenderingKt.execute("{{eid}}", DoNotRenderValues.INSTANCE));
    }
}
