package o;

import java.util.List;

/**
 * Tool configuration that supplies the font list and a default font.
 */
public interface FontProvider extends ToolConfiguration {

    /**
     * Returns the default font.
     *
     * @see #getAvailableFonts()
     */
    AnnotationFont getDefaultFont();

    /**
     * Returns the available fonts.
     */
    List<AnnotationFont> getAvailableFonts();
}
