/*
 * Walks an int array in order through nextInt, moving an index from 0 to values.length; hasNext is
 * false at once for an empty array.
 */
package o;

import kotlin.collections.IntIterator;

public final class IntArrayIterator extends IntIterator {
   private final int[] values;
   private int index;

   public IntArrayIterator(int[] values) {
      this.values = values;
      this.index = 0;
   }

   @Override
   public final boolean hasNext() {
      return this.index < this.values.length;
   }

   @Override
   public final int nextInt() {
      return this.values[this.index++];
   }
}
