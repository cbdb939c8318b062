package o;

/**
 * Reads config.AudioAttributesImplApi26Parcelizer when read is called, not at construction. Any
 * argument that is not a ConfigReceiver.IconCompatParcelizer throws ClassCastException.
 */
public final class ConfigForwarder implements CallbackInterfaces.ReadCallback
{
    private ConfigHolder config;
    
    public ConfigForwarder(final ConfigHolder config) {
        this.config = config;
    }
    
    @Override
    public final void read(final Object o) {
        ((ConfigReceiver.ConfigReceiver) o).read(this.config.config);
    }
}
