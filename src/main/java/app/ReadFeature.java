/*
 * An abstract name-value pair with non-null accessors; create builds a SimpleReadFeature.
 */
package app;

import javax.annotation.Nonnull;

public abstract class ReadFeature {
    /**
     * Package-private, so subclasses can only be declared in this package.
     */
    ReadFeature() {
    }

    public static ReadFeature create(String name, String value) {
        return new SimpleReadFeature(name, value);
    }

    @Nonnull
    public abstract String getName();

    @Nonnull
    public abstract String getValue();
}
