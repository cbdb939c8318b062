/*
 * Lazily created singleton holding an `active` flag and a `DocumentNavDoc`. The instance is built
 * on the first `getInstance` call through class initialization of `Holder`, and every caller
 * shares its mutable public fields.
 */
package o;

import com.prirero.android.models.navdoc.DocumentNavDoc;

public class NavDocHolder
{
    public boolean active;
    public DocumentNavDoc navDoc;
    
    /**
     * The `byte` argument is ignored; this constructor lets `Holder` reach the private
     * constructor.
     */
    NavDocHolder(byte b) {
        this();
    }
    
    private NavDocHolder() {
    }
    
    public static NavDocHolder getInstance() {
        return Holder.INSTANCE;
    }
    
    static final class Holder
    {
        private static final NavDocHolder INSTANCE;
        
        static {
            INSTANCE = new NavDocHolder((byte) 0);
        }
    }
}
