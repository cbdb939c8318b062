package o;

/**
 * Holds a FutureHolder's resource provider.
 */
public final class ResourceHolder {
    public final ResourceProvider provider;

    public ResourceHolder(ResourceProvider provider) {
        this.provider = provider;
    }
}
