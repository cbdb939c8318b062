/*
 * Redaction annotation type whose three constructors each check a redaction capability through
 * ServiceRegistry and throw InvalidPSPDFKitLicenseException when it is missing. Color is read from
 * a stored property, resizing does nothing, and the type is always REDACT.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.framework.ServiceRegistry;
import com.pspdfkit.framework.h;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.y8;

import java.util.List;

public final class RedactionArea extends AnnotationBase {
    public RedactionArea(int pageIndex, List<RectF> list) {
        super(pageIndex);
        // Rects are set only when ServiceRegistry.getSearchManager().hasRedaction() returns true. Otherwise construction fails with
        // InvalidPSPDFKitLicenseException.
        if (ServiceRegistry.getSearchManager().hasRedaction()) {
            setRects(list);
            return;
        }
        throw new InvalidPSPDFKitLicenseException("Creating RedactionAnnotations requires Redaction License.");
    }

    @Override
    public final int getColor() {
        // Defaults to opaque black.
        return this.properties.a(11, -16777216).intValue();
    }

    /**
     * Empty, so a resize request leaves the stored rects unchanged.
     */
    @Override
    public final void resize(RectF previousBounds, RectF newBounds) {
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.REDACT;
    }

    /**
     * Here the check runs only after super has built the annotation from source; the exception
     * still prevents the object from being returned.
     */
    public RedactionArea(h source) {
        super(source);
        if (!ServiceRegistry.getSearchManager().hasRedaction()) {
            throw new InvalidPSPDFKitLicenseException("Creating RedactionAnnotations requires Redaction License.");
        }
    }

    /**
     * The native-backed constructor applies the same check after super.
     */
    public RedactionArea(y8 annotationsListener, NativeAnnotation annotation) {
        super(annotationsListener, annotation);
        if (!ServiceRegistry.getSearchManager().hasRedaction()) {
            throw new InvalidPSPDFKitLicenseException("Creating RedactionAnnotations requires Redaction License.");
        }
    }
}
