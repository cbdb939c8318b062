/*
 * Keeps one shared instance of this `shape` implementation. Its `AudioAttributesCompatParcelizer`
 * passes the given `JsonCreator` to `TransportRegistrar.read` and returns that result unchanged.
 */
package o;

import com.google.firebase.datatransport.TransportRegistrar;

public final class SingletonParser implements shape
{
    private static final SingletonParser INSTANCE;
    
    static {
        INSTANCE = new SingletonParser();
    }
    
    private SingletonParser() {
    }
    
    public static shape getInstance() {
        return SingletonParser.INSTANCE;
    }
    
    @Override
    public final Object AudioAttributesCompatParcelizer(final JsonCreator jsonCreator) {
        return TransportRegistrar.read(jsonCreator);
    }
}
