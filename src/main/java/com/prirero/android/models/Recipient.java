/*
 * Holds templates for a recipient's id, token, name, sender and search text, each rendered against
 * the local data on every getter call. toString returns the search text and renders it only once.
 */
package com.prirero.android.models;

import com.prirero.android.utils.RenderValues;

import java.util.Map;

import core.TemplateRenderer;

public class Recipient {
    protected String idTemplate;
    protected String tokenTemplate;
    protected String nameTemplate;
    protected String senderTemplate;
    protected String searchTemplate;

    /**
     * Once set, it never changes, so later changes to the local data do not show up in toString.
     */
    private String cachedSearchString;

    private RenderValues localRenderValues;

    /**
     * Reads the templates from the mapping keys `pid`, `search`, `token`, `name` and `sender`; the
     * id template comes from `pid`.
     */
    public Recipient(Map<String, Object> localRenderData, Map<String, Object> mappings) {
        localRenderValues = new RenderValues(localRenderData);
        this.idTemplate = (String) mappings.get("pid");
        this.searchTemplate = (String) mappings.get("search");
        this.tokenTemplate = (String) mappings.get("token");
        this.nameTemplate = (String) mappings.get("name");
        this.senderTemplate = (String) mappings.get("sender");
    }

    /**
     * Stores the raw values as templates, leaves the local render values unset and seeds the
     * cached search text with the token, so toString returns the token without rendering.
     */
    public Recipient(String pid, String token) {
        this.idTemplate = pid;
        this.tokenTemplate = token;
        this.cachedSearchString = token;
    }

    public String getId() {
        return TemplateRenderer.render(this.idTemplate, localRenderValues);
    }

    public String getToken() {
        return TemplateRenderer.render(this.tokenTemplate, localRenderValues);
    }

    public String getName() {
        return TemplateRenderer.render(this.nameTemplate, localRenderValues);
    }

    public String getSenderName() {
        return TemplateRenderer.render(this.senderTemplate, localRenderValues);
    }

    private String getSearchTarget() {
        return TemplateRenderer.render(this.searchTemplate, localRenderValues);
    }

    @Override
    public String toString() {
        // Don't spend the CPU cycles in re-rendering the search target thing every time.
        if( this.cachedSearchString == null ){
            this.cachedSearchString = getSearchTarget();
        }
        return this.cachedSearchString;
    }
}
