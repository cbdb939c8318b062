package app;

/**
 * An item of TextOptions' list; not in the first commit.
 */
public class OptionItem {
}
