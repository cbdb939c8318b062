/*
 * Text style that also gives minimum, default and maximum text sizes.
 */
package app;

public interface TextSizeRange extends TextStyleSpec {
    float getMinTextSize();

    float getDefaultTextSize();

    float getMaxTextSize();
}
