/*
 * Holds an invitation lookup response bound by Jackson from public annotated fields. The lists
 * start empty and `url` starts as "", so a response lacking those keys keeps those values.
 * Category names may be plain strings or localized maps.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.helpers.CouchTyper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import common.ServiceLocator;

public class InvitationResponse {
    @JsonProperty("account")
    public String account;
    @JsonProperty("landing_event")
    public String landingEvent;

    @JsonProperty("sso_token")
    public String ssoToken;

    @JsonProperty("invitations")
    public List<Invitation> invitations = new ArrayList<>();

    @JsonProperty("categories")
    public List<Category> categories = new ArrayList<>();

    @JsonProperty("url")
    public String url = "";

    /**
     * Categories sort by `order` alone and are equal by `id` alone.
     */
    public static class Category implements Comparable<Category>
    {
        @JsonProperty("id")
        public String id;
        @JsonProperty("name")
        public Object name;
        @JsonProperty("order")
        public int order;

        /**
         * A string name is returned as is, a map name goes to the localizer to pick a translation,
         * and any other value, including null, gives "".
         */
        public String getName() {
            if(name instanceof String) {
                return CouchTyper.getString(name);
            }
            else if(name instanceof Map){
                return ServiceLocator.localizer().pickFor(CouchTyper.toMap(name));
            }
            else {
                return "";
            }
        }

        @Override
        public boolean equals(Object o) {
            if(o == null)
                return false;
            if(o instanceof Category)
                return this.id.equals(((Category) o).id);

            return false;
        }

        @Override
        public int hashCode() {
            return id == null ? 0 : id.hashCode();
        }

        @Override
        public int compareTo(Category another) {
            // Ascending by order; for example orders 3 and 1 sort as 1 then 3.
            return Integer.compare(this.order, another.order);
        }
    }
}
