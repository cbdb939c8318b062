/*
 * A Consumer that maps each accepted element through the stored function and stores the resulting
 * Spliterator in the target holder.
 */
package o;

import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Function;

public final class MetadataException implements Consumer {
   private SpliteratorHolder target;
   private Function mapper;

   @Override
   public final void accept(Object input) {
      // Each call overwrites the holder, so only the last mapping remains.
      target.spliterator = (Spliterator) mapper.apply(input);
   }

   public MetadataException(SpliteratorHolder target, Function mapper) {
      this.target = target;
      this.mapper = mapper;
   }
}
