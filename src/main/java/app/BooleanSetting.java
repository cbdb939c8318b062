/*
 * Immutable wrapper around one boolean flag. DEFAULT holds false, and equality compares only the
 * flag.
 */
package app;

public final class BooleanSetting {
    public static final BooleanSetting DEFAULT = new BooleanSetting(false);
    public final boolean enabled;

    public BooleanSetting(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            BooleanSetting setting = (BooleanSetting)other;
            return this.enabled == setting.enabled;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Gives 1 for false and 0 for true. It depends only on enabled, so equal settings always
        // hash alike.
        return !this.enabled?1:0;
    }
}
