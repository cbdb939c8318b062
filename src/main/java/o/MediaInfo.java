package o;

/**
 * The loaded media's details as the position actions take them.
 */
public class MediaInfo {
}
