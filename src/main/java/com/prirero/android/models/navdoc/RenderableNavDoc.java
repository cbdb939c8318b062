package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;

import o.BaseRowRenderer;

import java.io.Serializable;

/**
 * A nav doc whose rows are drawn from a render section: the row type name and a theme override for
 * the rows. Types with several renders (by key) override getRenderInfo(key).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RenderableNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    /**
     * How a row is drawn: its row type name (a RowRenderType's name) and its theme override.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RowRenderInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("row_type")
        String rowNavRenderType;

        @JsonProperty("row_theme")
        JsonNode rowThemeOverride;

        public String getRowNavRenderType() {
            return rowNavRenderType;
        }

        public void setRowNavRenderType(String rowNavRenderType) {
            this.rowNavRenderType = rowNavRenderType;
        }

        public JsonNode getRowThemeOverride() {
            return rowThemeOverride;
        }

        /** The templates that this render's rows are rendered from (a session type's own). */
        @JsonProperty("mustache_templates")
        java.util.Map<String, Object> mustacheTemplates;

        /** The template of the page key that rows are grouped by (a sessions list's days). */
        @JsonProperty("pagination_templates")
        PaginationTemplates paginationTemplates = new PaginationTemplates();

        public java.util.Map<String, Object> getMustacheTemplates() {
            return mustacheTemplates;
        }

        public PaginationTemplates getPaginationTemplates() {
            return paginationTemplates;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class PaginationTemplates implements Serializable {

            private static final long serialVersionUID = 1L;

            @JsonProperty("key")
            String key;

            public String getKey() {
                return key;
            }
        }
    }

    @JsonProperty("render")
    RowRenderInfo renderInfo = new RowRenderInfo();

    @JsonProperty("grid_layout")
    boolean gridLayout;

    public boolean useGridLayout() {
        return gridLayout;
    }

    public RowRenderType getRowRenderType() {
        return RowRenderType.fromString(getRenderInfo().getRowNavRenderType());
    }

    public RowRenderType getRowRenderType(String key) {
        return RowRenderType.fromString(getRenderInfo(key).getRowNavRenderType());
    }

    /**
     * A new calculator of this document's row type, or null when the type has none.
     */
    public <I extends RowInfo> BaseRowRenderer<I> getRowInfoCalculator() {
        return getRowRenderType().getRowInfoCalculator(this);
    }

    public JsonNode getRowThemeOverride() {
        return getRenderInfo().getRowThemeOverride();
    }

    public RowRenderInfo getRenderInfo() {
        return renderInfo;
    }

    public RowRenderInfo getRenderInfo(String key) {
        return getRenderInfo();
    }
}
