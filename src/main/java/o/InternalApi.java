/*
 * Runtime-retained, documented marker annotation with no elements, so it can be read reflectively
 * at run time.
 */
package o;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@MarkerAnnotation
public @interface InternalApi {
}
