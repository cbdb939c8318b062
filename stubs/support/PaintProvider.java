package support;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: the style a
 * shape is drawn with while it is being drawn (the tool's settings).
 */
public interface PaintProvider {
    int getColor();

    int getFillColor();

    float getThickness();

    float getAlpha();

    BorderStylePreset getBorderStylePreset();
}
