package o;

/**
 * Reads config.config when read is called, not at construction. Any
 * argument that is not a ConfigReceiver.Callback throws ClassCastException.
 */
public final class ConfigForwarder implements CallbackInterfaces.ReadCallback
{
    private ConfigHolder config;
    
    public ConfigForwarder(final ConfigHolder config) {
        this.config = config;
    }
    
    @Override
    public final void read(final Object o) {
        ((ConfigReceiver.Callback) o).read(this.config.config);
    }
}
