/*
 * Immutable name and value pair: both fields are set once by the package-private constructor and
 * each getter returns its field as given.
 */
package app;

import javax.annotation.Nonnull;

/** A named feature value, as ReadFeature.create makes it. */
final class SimpleReadFeature extends ReadFeature {
    private final String name;
    private final String value;

    SimpleReadFeature(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Nonnull
    @Override
    public String getName() {
        return name;
    }

    @Nonnull
    @Override
    public String getValue() {
        return value;
    }
}
