package app;

/**
 * One item of an ItemLists.
 */
public class Item {
}
