package o;

/**
 * Exposes a single getter that returns a title as a CharSequence.
 */
public interface TitleProvider {
    CharSequence getTitle();
}
