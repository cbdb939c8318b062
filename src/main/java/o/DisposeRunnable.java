/*
 * A Runnable that removes one SurfaceRequest from a SurfaceRequestRegistry entry when run, so the
 * removal can be handed to any executor. It also nests a base class for iterators that yield
 * primitive ints.
 */
package o;

import androidx.camera.core.SurfaceRequest;

import java.util.Iterator;

public final class DisposeRunnable implements Runnable {
   public final SurfaceRequestRegistry.Entry source;
   public final SurfaceRequest request;

   public DisposeRunnable(SurfaceRequestRegistry.Entry source, SurfaceRequest request) {
      this.source = source;
      this.request = request;
   }

   @Override
   public final void run() {
      SurfaceRequestRegistry.removeRequest(this.source, this.request);
   }

   public abstract static class IntIterator implements Iterator {
      public abstract int nextInt();

      @Override
      public void remove() {
         throw new UnsupportedOperationException("remove");
      }

      @Override
      public Object next() {
         // Boxes the int from nextInt into an Integer so that subclasses satisfy the plain
         // Iterator contract.
         return this.nextInt();
      }
   }
}
