/*
 * Decodes DataSource with a plain Jackson ObjectMapper and checks the getters for each kind of
 * source. A script source can be given as a mapping or as a plain string. A URL source can be
 * given as a mapping or as a list, and an enum source as a list of rows. Unknown or missing types
 * are covered too. The last test checks how AppScriptInfo.fromPathAndParams picks a post type from
 * its params.
 */
package com.prirero.android.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A nav doc's data source is decoded from JSON into its kind, path, url, params and body. */
@RunWith(RobolectricTestRunner.class)
public class DataSourceDecodingTest {
    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * Single quotes keep the JSON readable inside Java strings; because of the swap, no test value
     * can contain a quote of its own.
     */
    private DataSource read(String json) throws Exception {
        return mapper.readValue(json.replace('\'', '"'), DataSource.class);
    }

    @Test
    public void scriptSourceTakesItsPathAndParamsFromTheSourceMapping() throws Exception {
        DataSource ds = read("{'type':'JavaScript','source':{'path':'feed/list','params':{'n':1},'body':{'b':2}}}");
        assertEquals(DataSource.Type.JavaScript, ds.getSourceType());
        assertEquals("feed/list", ds.getJsPath());
        // params and body nested under source come back as maps with numbers read as Integer,
        // which is why Map.of with int values compares equal.
        assertEquals(Map.of("n", 1), ds.getParams());
        assertEquals(Map.of("b", 2), ds.getBody());
        assertEquals("feed/list", ds.getAppScriptInfo().getPath());
        assertTrue(ds.isEnabled());
        // a plain string source is the script path itself; top-level params win
        DataSource plain = read("{'type':'javascript','source':'a/b','params':{'x':'y'},'enabled':false}");
        assertEquals("a/b", plain.getJsPath());
        assertEquals(Map.of("x", "y"), plain.getParams());
        // enabled reads true when absent, as in the first source, and an explicit false is kept.
        assertFalse(plain.isEnabled());
    }

    @Test
    public void urlAndEnumSourcesAndUnknownTypes() throws Exception {
        DataSource url = read("{'type':'url','source':{'url':'/docs/1','method':'get','headers':{'h':'v'}}}");
        assertEquals(DataSource.Type.URL, url.getSourceType());
        assertEquals("/docs/1", url.getSourceUrl());
        assertEquals("get", url.getMethod());
        assertEquals(Map.of("h", "v"), url.getSourceHeaders());
        // When source is a list rather than a mapping, no headers are read, and the result is an
        // empty map rather than null.
        assertEquals(Map.of(), read("{'type':'url','source':[{'url':'/x','headers':{'h':'v'}}]}").getSourceHeaders());
        DataSource enumSource = read("{'type':'enum','source':[{'a':1},{'a':2}]}");
        assertTrue(enumSource.isEnumSource());
        List<Map<String, Object>> rows = enumSource.getSourceAsList();
        assertEquals(2, rows.size());
        // An unrecognised type string becomes UNDEFINED, while a missing type leaves the source
        // type null.
        assertEquals(DataSource.Type.UNDEFINED, read("{'type':'couch'}").getSourceType());
        assertNull(read("{}").getSourceType());
    }

    @Test
    public void postTypeFollowsTheScriptParams() {
        // A _media_meta entry in the params selects the multipart feed post.
        assertEquals(AppScriptInfo.AppScriptInfoPostType.MULTIPART_FEED_POST,
                AppScriptInfo.fromPathAndParams("p", Map.of("_media_meta", Map.of())).getPostType());
        // A note whose rich text holds an image selects the multipart notes post; null params fall
        // back to a plain POST.
        assertEquals(AppScriptInfo.AppScriptInfoPostType.MULTIPART_NOTES_POST, AppScriptInfo.fromPathAndParams("p",
                Map.of("note", Map.of("rich_text_body", List.of(Map.of("type", "image"))))).getPostType());
        assertEquals(AppScriptInfo.AppScriptInfoPostType.POST, AppScriptInfo.fromPathAndParams("p", null).getPostType());
    }
}
