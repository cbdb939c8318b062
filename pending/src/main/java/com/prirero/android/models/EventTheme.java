package com.prirero.android.models;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.prirero.android.NavDirectionsType;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.block.BlockType;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.models.navdoc.RowRenderType;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the event's theme.
 *
 * The order in which the layouts are applied for a nav doc is:
 * - Default overall layout
 * - Nav type override
 * - Nav specific overrides
 * - Nav's themeOverride
 */
public class EventTheme {

    protected boolean mBundledTheme = false;
    protected JsonNode mLayouts;
    protected JsonNode mNavs;
    protected JsonNode activationScreens;

    public EventTheme(JsonNode theme, boolean bundledTheme) {
        mBundledTheme = bundledTheme;
        // path() never returns null, because absent keys give MissingNode. The theme argument
        // itself must be non-null.
        mLayouts = theme.path("layouts");
        mNavs = theme.path("navs");
        activationScreens = theme.path("activation_screens");
    }

    /**
     * @return Default styleable layout node.
     */
    public JsonNode getDefault() {
        return mLayouts;
    }

    /**
     * @param navDoc
     * @return Layout that covers all the components for that nav component.
     */
    public JsonNode getNav(NavDoc navDoc) {
        if(navDoc == null) {
            return MissingNode.getInstance();
        }

        List<JsonNode> layouts = new ArrayList<>();
        NavDirectionsType navType = navDoc.getNavType();
        // Layouts are added in increasing precedence: default, nav type, nav id, then the nav's
        // own theme override. Reordering these calls changes which values win.
        layouts.add(mLayouts);
        if (mNavs != null) {
            layouts.add(mNavs.path(navType.getNavString()));
            layouts.add(mNavs.path(navDoc.getId()));
        }
        if (navDoc.getNavThemeOverride() != null) {
            layouts.add(navDoc.getNavThemeOverride());
        }
        return Themer.merge(layouts);
    }

    public JsonNode getNav(String navId) {
        // This overload merges only the default and the per-id override, without the nav type or
        // theme-override layers.
        return Themer.merge(mLayouts, mNavs.path(navId));
    }

    /**
     * Get row theme for nav doc list row
     * @param renderType row render type
     * @return Json theme node for the row
     */
    public JsonNode getRow(RowRenderType renderType, JsonNode navThemeOverride, JsonNode rowThemeOverride) {
        List<JsonNode> themes = new ArrayList<>();
        // navThemeOverride must be non-null. Its "list_row" entry is the base, and the render-type
        // entry and then the row override are layered on top.
        themes.add(navThemeOverride.path("list_row"));
        if (renderType != null) {
            themes.add(navThemeOverride.path(renderType.getRowType()));
        }
        themes.add(rowThemeOverride);
        return Themer.merge(themes);
    }

    /**
     * Get theme for a block
     * @param blockType type of the block
     * @return Json theme node for the block
     */
    public JsonNode getBlock(BlockType blockType, JsonNode navThemeOverride, JsonNode blockThemeOverride) {
        List<JsonNode> themes = new ArrayList<>();
        // Blocks start from the same "list_row" base as rows, then add the block-type entry and
        // the block override.
        themes.add(navThemeOverride.path("list_row"));
        if (blockType != null) {
            themes.add(navThemeOverride.path(blockType.getTypeString()));
        }
        themes.add(blockThemeOverride);
        return Themer.merge(themes);
    }

    public boolean isBundled() {
        return mBundledTheme;
    }

    public JsonNode getActivationScreens() {
        return activationScreens;
    }
}
