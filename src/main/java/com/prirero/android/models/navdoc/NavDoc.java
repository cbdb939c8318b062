package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.NavDirectionsType;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.NavEvent;
import com.prirero.android.models.ToolbarItem;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.models.ds.SourceLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A nav document of the event: one screen of the app, read from the event's documents. Its type
 * picks the fragment that shows it; id, title, data source, toolbar, navigation bar actions, the
 * app scripts run on load, appear and disappear, translations, analytics params and a theme
 * override are common to all types. It travels in a Bundle under "nav_doc", so it is Serializable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", visible = true, defaultImpl = NavDoc.class)
@JsonSubTypes({
        @JsonSubTypes.Type(name = "enum_nav", value = EnumNavDoc.class),
        @JsonSubTypes.Type(name = "blocks_list_nav", value = BlocksListNavDoc.class),
        @JsonSubTypes.Type(name = "conversation_nav", value = MessageNavDoc.class),
        @JsonSubTypes.Type(name = "newmessage_nav", value = MessageNavDoc.class),
        @JsonSubTypes.Type(name = "list_nav", value = DecoratedNavDoc.class),
        @JsonSubTypes.Type(name = "scanner_nav", value = ScannerNavDoc.class),
        @JsonSubTypes.Type(name = "scan_nav", value = WebViewNavDoc.class),
        @JsonSubTypes.Type(name = "sessionslist_nav", value = SessionsNavDoc.class),
        @JsonSubTypes.Type(name = "agenda_nav", value = AgendaNavDoc.class),
        @JsonSubTypes.Type(name = "webview_nav", value = WebViewNavDoc.class),
        @JsonSubTypes.Type(name = "document_nav", value = DocumentNavDoc.class),
        @JsonSubTypes.Type(name = "media_nav", value = MediaNavDoc.class)
})
public class NavDoc implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The app scripts that a nav fragment runs at its lifecycle steps; each may be absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LifecycleAppScripts implements Serializable {
        @JsonProperty("on_load")
        AppScriptInfo onLoad;

        @JsonProperty("on_appear")
        AppScriptInfo onAppear;

        @JsonProperty("on_disappear")
        AppScriptInfo onDisappear;

        public AppScriptInfo getOnLoad() {
            return onLoad;
        }

        public AppScriptInfo getOnAppear() {
            return onAppear;
        }

        public AppScriptInfo getOnDisappear() {
            return onDisappear;
        }
    }

    /**
     * The nav string of this document's type, e.g. "webview_nav" (NavDirectionsType.navString).
     */
    @JsonProperty("type")
    String type;

    @JsonProperty("fullscreen")
    boolean fullscreen;

    /**
     * The values the data source is rendered with, e.g. "conversation_id" of a conversation.
     */
    @JsonProperty("ds_context")
    Map<String, Object> dsContext = new HashMap<>();

    @JsonProperty("_id")
    @JsonAlias("id")
    String id;

    @JsonProperty("title")
    String title;

    @JsonProperty("data_source")
    DataSource dataSource;

    @JsonProperty("toolbar")
    List<ToolbarItem> toolbar = new ArrayList<>();

    @JsonProperty("navigation_bar_actions")
    List<NavigationBarAction> navigationBarActions = new ArrayList<>();

    @JsonProperty("lifecycle_app_scripts")
    LifecycleAppScripts lifecycleAppScripts = new LifecycleAppScripts();

    @JsonProperty("i18n")
    Map<String, Object> i18n;

    @JsonProperty("analytic_params")
    Map<String, Object> analyticParams;

    @JsonProperty("theme")
    JsonNode navThemeOverride;

    /**
     * Templates rendered with a row's or page's values, by name (e.g. "title", "img").
     */
    @JsonProperty("mustache_templates")
    Map<String, Object> mustacheTemplates = new HashMap<>();

    @JsonProperty("nav_events")
    List<NavEvent> navEventSpecs = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * The type that picks the fragment and the navigation action shown for this document.
     */
    public NavDirectionsType getNavType() {
        return NavDirectionsType.fromNavString(type);
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public Map<String, Object> getDsContext() {
        return dsContext;
    }

    /**
     * A loader for the data source, or null when the document has none.
     */
    public SourceLoader getSourceLoader() {
        return dataSource == null ? null : SourceLoader.forDataSource(dataSource, id);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public List<ToolbarItem> getToolbar() {
        return toolbar;
    }

    public List<NavigationBarAction> getNavigationBarActions() {
        return navigationBarActions;
    }

    public LifecycleAppScripts getLifecycleAppScripts() {
        return lifecycleAppScripts;
    }

    public Map<String, Object> getI18n() {
        return i18n;
    }

    public Map<String, Object> getAnalyticParams() {
        return analyticParams;
    }

    public JsonNode getNavThemeOverride() {
        return navThemeOverride;
    }

    public Map<String, Object> getMustacheTemplates() {
        return mustacheTemplates;
    }

    /**
     * The template of that name, or null when the document has none.
     */
    public String getMustacheTemplate(String name) {
        Object template = mustacheTemplates == null ? null : mustacheTemplates.get(name);
        return template == null ? null : template.toString();
    }

    public List<NavEvent> getNavEventSpecs() {
        return navEventSpecs;
    }
}
