package o;

import java.util.concurrent.Executor;

/**
 * Subscribers register per event class, optionally naming an Executor.
 */
public interface EventBus
{
     <T> void subscribe(final Class<T> p0, final Executor p1, final Subscriber<? super T> p2);
    
     <T> void subscribe(final Class<T> p0, final Subscriber<? super T> p1);
}
