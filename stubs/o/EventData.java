package o;

/**
 * Stand-in: the event data that o/FirstVisibleChildClosestToStartCallback takes (and ignores).
 */
public class EventData {
}
