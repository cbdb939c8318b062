package app;

/**
 * What a text block holds beyond its text and rectangles; a block that has one is ordered by its
 * position on the page rather than by its place in the text.
 */
public final class TextBlockExtra {
}
