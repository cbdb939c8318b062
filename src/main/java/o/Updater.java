package o;

/**
 * The updater that StartGapFixer takes.
 */
public interface Updater {
}
