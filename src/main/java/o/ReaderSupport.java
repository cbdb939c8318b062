package o;

/**
 * The helper that each PatternTables reader creates when it is built.
 */
final class ReaderSupport {
}
