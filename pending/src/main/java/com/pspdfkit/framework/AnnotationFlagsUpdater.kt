package com.pspdfkit.framework

import com.pspdfkit.annotations.AnnotationFlags
import io.reactivex.functions.Consumer
import o.getCurrentIndex
import com.pspdfkit.annotations.Annotation

/** Observer which updates the given annotation and the flags according to the given interaction state. */
internal class AnnotationFlagsUpdater<T>(
    private val owner: DocumentActionExecutor,
    private val settings: getCurrentIndex
) : Consumer {

    /**
     * Expects a List of annotations. Any other argument fails the cast.
     */
    override fun accept(annotations: Any?) {
        for (annotation in annotations as List<Annotation>) {
            val flags = annotation.AudioAttributesImplApi21Parcelizer()
            // INVISIBLE and NOVIEW are always cleared, so afterwards only HIDDEN, driven by the
            // setting, decides visibility.
            flags.remove(AnnotationFlags.INVISIBLE)
            flags.remove(AnnotationFlags.NOVIEW)

            if (settings.AudioAttributesCompatParcelizer) {
                flags.add(AnnotationFlags.HIDDEN)
            } else {
                flags.remove(AnnotationFlags.HIDDEN)
            }

            // Update the annotation.
            Preconditions.requireArgumentNotNull(flags, "flags")
            annotation.read.a(16, flags)

            // Now refresh the annotation on that page.
            owner.documentView.refreshAnnotation(annotation)
        }
    }
}
