/*
 * Singleton Mapper whose apply returns its argument cast to ga, throwing ClassCastException for
 * any other type.
 */
package app;

import com.pspdfkit.framework.ga;

public final class GaCastStrategy implements Mapper {
   public static final GaCastStrategy INSTANCE = new GaCastStrategy();

   private GaCastStrategy() {
   }

   @Override
   public final Object apply(Object value) {
      return (ga)value;
   }
}
