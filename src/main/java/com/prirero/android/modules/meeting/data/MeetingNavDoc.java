package com.prirero.android.modules.meeting.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.ds.SourceLoader;
import com.prirero.android.models.navdoc.NavDoc;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A new (or an existing) meeting: the meeting shown for editing, whether participants are
 * searched on the server as the user types, the durations offered, and the app script that
 * creates or deletes it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    /**
     * The app script run by the create (and delete) button.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Actions implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("action_button")
        AppScriptInfo actionButton;

        public AppScriptInfo getActionButton() {
            return actionButton;
        }
    }

    /**
     * The durations offered: a list of maps as the data source's source, each shown through the
     * mustache templates ("title", with its "duration" in minutes).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DurationsList implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("data_source")
        DataSource dataSource = new DataSource();

        @JsonProperty("mustache_templates")
        Map<String, Object> mustacheTemplates = new HashMap<>();

        public DataSource getDataSource() {
            return dataSource;
        }

        public Map<String, Object> getMustacheTemplates() {
            return mustacheTemplates;
        }
    }

    /**
     * The people offered as participants: the data source whose rows o.ParticipantsSyncLambda
     * loads when they are not searched on demand.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Participants implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("data_source")
        DataSource dataSource;

        /** The loader of the data source, or null without one. */
        public SourceLoader getSourceLoader() {
            return dataSource == null ? null : SourceLoader.forDataSource(dataSource, null);
        }
    }

    @JsonProperty("search_on_demand")
    boolean searchOnDemand;

    @JsonProperty("meeting_data")
    MeetingData meetingData;

    @JsonProperty("participants")
    Participants participants = new Participants();

    @JsonProperty("durations_list")
    DurationsList durationsList = new DurationsList();

    @JsonProperty("actions")
    Actions actions = new Actions();

    public boolean isSearchOnDemand() {
        return searchOnDemand;
    }

    public MeetingData getMeetingData() {
        return meetingData;
    }

    public Participants getParticipants() {
        return participants;
    }

    public DurationsList getDurationsList() {
        return durationsList;
    }

    public Actions getActions() {
        return actions;
    }
}
