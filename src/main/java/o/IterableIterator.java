/*
 * Defers calling iterable.iterator() until the first hasNext, next or remove, then forwards every
 * call to that single iterator. Any method may run first, so each one repeats the null check, and
 * later calls reuse the same iterator.
 */
package o;

import java.util.Iterator;

public final class IterableIterator<T> implements Iterator<T> {
   private Iterator<? extends T> iterator;
   private final Iterable<? extends T> iterable;

   public IterableIterator(Iterable<? extends T> iterable) {
      this.iterable = iterable;
   }

   @Override
   public final boolean hasNext() {
      if (this.iterator == null) {
         this.iterator = this.iterable.iterator();
      }

      return this.iterator.hasNext();
   }

   @Override
   public final T next() {
      if (this.iterator == null) {
         this.iterator = this.iterable.iterator();
      }

      return this.iterator.next();
   }

   @Override
   public final void remove() {
      if (this.iterator == null) {
         this.iterator = this.iterable.iterator();
      }

      // remove is forwarded unchanged, so the underlying iterator decides whether removal is
      // supported or allowed.
      this.iterator.remove();
   }
}
