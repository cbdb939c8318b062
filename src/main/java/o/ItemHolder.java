/*
 * Binds a Payload; the nested Owner sets, checks and returns a LeakCleaner.
 */
package o;

public interface ItemHolder
{
    void bind(final Payload p0);
    
    public interface Owner
    {
        void setCleaner(final LeakCleaner p0);
        
        boolean hasCleaner();
        
        LeakCleaner getCleaner();
    }
}
