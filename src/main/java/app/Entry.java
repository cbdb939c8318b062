package app;

/**
 * One entry of an ItemLists list.
 */
public class Entry {
}
