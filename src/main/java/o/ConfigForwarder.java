package o;

/**
 * Reads config.AudioAttributesImplApi26Parcelizer when read is called, not at construction. Any
 * argument that is not a getMoveThreshold.IconCompatParcelizer throws ClassCastException.
 */
public final class ConfigForwarder implements MasterKey$KeyScheme.AudioAttributesCompatParcelizer
{
    private getBoundingBoxMargin config;
    
    public ConfigForwarder(final getBoundingBoxMargin config) {
        this.config = config;
    }
    
    @Override
    public final void read(final Object o) {
        ((getMoveThreshold.IconCompatParcelizer) o).read(this.config.AudioAttributesImplApi26Parcelizer);
    }
}
