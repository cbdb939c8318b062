package app;

/**
 * One option of a TextOptions list.
 */
public class OptionItem {
}
