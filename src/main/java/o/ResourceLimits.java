/*
 * Abstract set of limits (priority, maximum and minimum count, timeout, maximum age) built through
 * Builder. DEFAULT is built by ResourceLimitsImpl.Builder, calling each of the five setters once
 * before build.
 */
package o;

public abstract class ResourceLimits {
    public static final ResourceLimits DEFAULT = new ResourceLimitsImpl.Builder().setMaxCount().setPriority()
            .setTimeoutMillis().setMaxAgeMillis().setMinCount().build();

    /**
     * Package-private, so subclasses can only be declared in package o.
     */
    ResourceLimits() {
    }

    abstract int getPriority();

    public abstract int getMaxCount();

    public abstract int getMinCount();

    public abstract long getMaxAgeMillis();

    abstract long getTimeoutMillis();

    abstract static class Builder {
        abstract Builder setPriority();

        abstract Builder setMaxCount();

        abstract ResourceLimits build();

        abstract Builder setTimeoutMillis();

        abstract Builder setMinCount();

        abstract Builder setMaxAgeMillis();
    }
}
