/*
 * Lazy iterator base that stays one value ahead. Subclasses implement fetchNext to set nextValue
 * and hasNextValue. The first hasNext or next triggers the initial fetch, and each next returns
 * the buffered value, then fetches the following one.
 */
package o;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class FlowIterator<T> implements Iterator<T> {
   private boolean initialized;
   public T nextValue;
   public boolean hasNextValue;

   @Override
   public boolean hasNext() {
      // The initialized flag makes the first fetch happen once, whichever of hasNext or next is
      // called first.
      if (!this.initialized) {
         this.fetchNext();
         this.initialized = true;
      }

      return this.hasNextValue;
   }

   @Override
   public T next() {
      if (!this.initialized) {
         this.hasNext();
      }

      if (!this.hasNextValue) {
         throw new NoSuchElementException();
      } else {
         T value = this.nextValue;
         this.fetchNext();
         if (!this.hasNextValue) {
            // Clears the buffered reference once the source is exhausted, so the last element is
            // not kept alive by the iterator.
            this.nextValue = null;
         }

         return value;
      }
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException("remove not supported");
   }

   protected abstract void fetchNext();
}
