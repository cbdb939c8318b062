package o;

import android.os.Looper;

import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.HandlerWrapper;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.Nonnull;

public final class ListenerSet<T> {
   public final HandlerWrapper handler;
   public final Clock clock;
   public final Invoker<T> invoker;
   /**
    * Copy-on-write, so iterating works on a snapshot and listeners may be added or removed during
    * a dispatch.
    */
   public final CopyOnWriteArraySet<Holder<T>> listeners;
   public final ArrayDeque<Runnable> queuedEvents;
   private final ArrayDeque<Runnable> runningQueue;
   public boolean released;

   public ListenerSet(Looper looper, Clock clock, Invoker<T> invoker) {
      this(new CopyOnWriteArraySet(), looper, clock, invoker);
   }

   /**
    * The caller supplies the set, so its holders may already be present.
    */
   public ListenerSet(CopyOnWriteArraySet<Holder<T>> listeners, Looper looper, Clock clock, Invoker<T> invoker) {
      this.clock = clock;
      this.listeners = listeners;
      this.invoker = invoker;
      this.runningQueue = new ArrayDeque<>();
      this.queuedEvents = new ArrayDeque<>();
      this.handler = clock.createHandler(looper, new FlushCallback(this));
   }

   public final void flushEvents() {
      if (!this.queuedEvents.isEmpty()) {
         if (!this.handler.hasMessages(0)) {
            // Posts message 0 only when none is queued yet.
            this.handler.obtainMessage(0).sendToTarget();
         }

         // Nested calls only enqueue; the outermost call drains the queue.
         boolean recursionInProgress = !this.runningQueue.isEmpty();
         this.runningQueue.addAll(this.queuedEvents);
         this.queuedEvents.clear();
         if (!recursionInProgress) {
            while(!this.runningQueue.isEmpty()) {
               // The event runs before it is removed, so runningQueue stays non-empty while it
               // runs. A nested flushEvents from inside the event then only appends to the queue.
               // That keeps delivery in order.
               this.runningQueue.peekFirst().run();
               this.runningQueue.removeFirst();
            }

         }
      }
   }

   /**
    * Marks every holder as removed and gives each holder with a pending event that event once. It
    * then empties the set and marks it released.
    */
   public final void release() {
      Iterator<Holder<T>> iterator = this.listeners.iterator();

      while(true) {
         while(iterator.hasNext()) {
            Holder<T> holder = iterator.next();
            Invoker<T> invoker = this.invoker;
            holder.removed = true;
            if (holder.needsEvent) {
               T listener = holder.listener;
               EventFlags.Flags flags = holder.flags;
               // Each holder's flags may be handed out only once; a second hand-off throws.
               if (flags.set) {
                  throw new IllegalStateException();
               }

               flags.set = true;
               invoker.invoke(listener, new EventFlags(flags.value, (byte) 0));
            }
         }

         this.listeners.clear();
         this.released = true;
         return;
      }
   }

   public interface Invoker<T> {
      void invoke(T listener, EventFlags flags);
   }

   public interface Action<T> {
      void accept(T listener);
   }

   public static final class Holder<T> {
      @Nonnull
      public final T listener;
      public EventFlags.Flags flags;
      public boolean needsEvent;
      public boolean removed;

      public Holder(@Nonnull T listener) {
         this.listener = listener;
         this.flags = new EventFlags.Flags();
      }

      /**
       * Holders are equal when their listeners are equal, so the set holds at most one holder per
       * listener.
       */
      @Override
      public final boolean equals(Object o) {
         if (this == o) {
            return true;
         } else if (o != null && this.getClass() == o.getClass()) {
            return this.listener.equals(((Holder)o).listener);
         } else {
            return false;
         }
      }

      @Override
      public final int hashCode() {
         return this.listener.hashCode();
      }
   }
}
