/*
 * Exposes annotation property settings: whether defaults are forced, the supported property set
 * and whether z-index editing is enabled, all produced by the nested builder.
 */
package o;

import com.pspdfkit.annotations.configuration.AnnotationProperty;

import java.util.EnumSet;

public interface AnnotationPropertiesSettings {
   boolean getForceDefaults();

   EnumSet<AnnotationProperty> getSupportedProperties();

   boolean isZIndexEditingEnabled();

   public interface Builder<T> {
      AnnotationPropertiesSettings build();
   }
}
