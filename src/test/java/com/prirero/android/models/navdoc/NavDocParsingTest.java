/*
 * Reads nav documents and rows through ObjectMapperFactory's mapper, which must accept the
 * unquoted field names and single-quoted strings used in these inputs. The tests cover three
 * things: the common nav doc fields, a row list in which one row is invalid, and a sessions list
 * resolved to its subtype from its type field.
 */
package com.prirero.android.models.navdoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prirero.android.models.SpotManRowNavDoc;
import com.prirero.android.models.ToolbarItem;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An event's nav document is read through the app's shared mapper; a bad enum row is dropped, not the document. */
@RunWith(RobolectricTestRunner.class)
public class NavDocParsingTest {

    @Test
    public void readsTheCommonPartsOfANavDoc() throws Exception {
        NavDoc doc = ObjectMapperFactory.getObjectMapper().readValue(
                "{_id: 'home', title: 'Welcome', toolbar: [{type: 'segmented_control', elements: [{title: 'A', on: [{type: 'tap', target: 'prirero://opennav'}]}]}],"
                        + " navigation_bar_actions: [{title: 'Add', path: 'notes/add', params: {k: 1}}],"
                        + " lifecycle_app_scripts: {on_load: {path: 'home/load'}}}", NavDoc.class);
        assertEquals("home", doc.getId());
        assertEquals(ToolbarItem.ToolbarItemType.SegmentedControl, doc.getToolbar().get(0).getItemType());
        assertEquals("prirero://opennav", doc.getToolbar().get(0).getElements().get(0).getEvents().get(0).getTarget());
        assertEquals("notes/add", doc.getNavigationBarActions().get(0).getPath());
        // Numbers in params keep their JSON type, so the value compares equal to the Integer 1.
        assertEquals(1, doc.getNavigationBarActions().get(0).getParams().get("k"));
        assertEquals("home/load", doc.getLifecycleAppScripts().getOnLoad().getPath());
        // A missing on_appear stays null instead of becoming an empty script.
        assertNull(doc.getLifecycleAppScripts().getOnAppear());
    }

    @Test
    public void aMalformedRowIsReadAsNull() throws Exception {
        // The second row gives an object where in_nav_bar expects a boolean; that element comes
        // back null while the rest of the list is still read.
        List<SpotManRowNavDoc> rows = ObjectMapperFactory.getObjectMapper().readValue(
                "[{_id: 'r1', in_nav_bar: true, render: {row_type: 'profilerow_nav'}}, {_id: 'r2', in_nav_bar: {}}]",
                new TypeReference<List<SpotManRowNavDoc>>() {});
        assertTrue(rows.get(0).isInNavBar());
        assertEquals("profilerow_nav", rows.get(0).getRenderInfo().getRowNavRenderType());
        assertNull(rows.get(1));
    }

    @Test
    public void aSessionsListWithoutRenderGivesNoRowType() throws Exception {
        // type 'sessionslist_nav' makes the mapper build a SessionsNavDoc although NavDoc.class is
        // requested, which the cast relies on.
        SessionsNavDoc doc = (SessionsNavDoc) ObjectMapperFactory.getObjectMapper().readValue(
                "{_id: 'agenda', type: 'sessionslist_nav'}", NavDoc.class);
        // With no render section, a row type such as "talk" maps to RowRenderType.Null.
        assertEquals(RowRenderType.Null, doc.getRowRenderType("talk"));
    }
}
