/*
 * Singleton ObjectProvider: getInstance returns the one instance made in the static initializer,
 * and get returns Collections.emptySet() on every call.
 */
package app;

import java.util.Collections;

final class EmptySetProvider implements ObjectProvider
{
    private static final EmptySetProvider INSTANCE;
    
    private EmptySetProvider() {
    }
    
    public static ObjectProvider getInstance() {
        return EmptySetProvider.INSTANCE;
    }
    
    @Override
    public final Object get() {
        return Collections.emptySet();
    }
    
    static {
        INSTANCE = new EmptySetProvider();
    }
}
