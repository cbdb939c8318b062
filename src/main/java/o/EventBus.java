/*
 * Contract for registering an EventHandler for events of a given class, with or without an
 * Executor.
 */
package o;

import com.google.firebase.events.EventHandler;

import java.util.concurrent.Executor;

public interface EventBus
{
     <T> void subscribe(final Class<T> p0, final Executor p1, final EventHandler<? super T> p2);
    
     <T> void subscribe(final Class<T> p0, final EventHandler<? super T> p1);
}
