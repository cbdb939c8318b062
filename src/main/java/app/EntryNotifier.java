/*
 * Stateless singleton callback: invoke casts its argument to EventDispatcher.Entry and calls
 * onEvent on that entry's listener.
 */
package app;

public final class EntryNotifier implements ObjectCallback
{
    public static final EntryNotifier INSTANCE;
    
    private EntryNotifier() {
    }
    
    @Override
    public final void invoke(final Object o) {
        ((EventDispatcher.Entry)o).listener.onEvent();
    }
    
    static {
        INSTANCE = new EntryNotifier();
    }
}
