package core;

import o.TimedPayload;

/**
 * The properties an analytics event records: its duration (as every timed payload) and how long
 * its data source took to load.
 */
public class EventProperties extends TimedPayload {
    public long dsLoadDurationMs;
}
