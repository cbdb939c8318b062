/*
 * Style whose thickness has a default, minimum and maximum, with an editor setting the default.
 */
package app;

public interface ThicknessSource extends Style {

    public interface Editor<T> extends Style.Editor<T> {
        T setDefaultThickness(float defaultThickness);
    }

    float getDefaultThickness();

    float getMinThickness();

    float getMaxThickness();
}
