package app;

/** A text style (TextSizeRange). */
public interface TextStyleSpec {
}
