package core;

import o.AnalyticsEvent;

/**
 * An analytics event with typed properties: record sets them as the event's payload. The start
 * time marks when the measured work (e.g. a data source load) began.
 */
public class BaseEvent extends AnalyticsEvent {

    public EventProperties properties;

    public long startTimeMs;

    public BaseEvent(String name) {
        super(name);
    }

    public void record(EventProperties properties) {
        this.properties = properties;
        setProperty(properties);
    }
}
