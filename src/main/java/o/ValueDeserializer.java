package o;

/**
 * How a ValueSource's fetched value is to be read; PropertiesLoader and ValueSource only hand it on.
 */
public interface ValueDeserializer {
}
