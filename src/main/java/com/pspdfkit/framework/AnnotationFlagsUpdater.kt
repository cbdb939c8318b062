package com.pspdfkit.framework

import com.pspdfkit.annotations.AnnotationFlags
import io.reactivex.functions.Consumer
import o.HideActionData
import com.pspdfkit.annotations.Annotation

/** Observer which updates the given annotation and the flags according to the given interaction state. */
internal class AnnotationFlagsUpdater(
    private val owner: DocumentActionExecutor,
    private val settings: HideActionData
) : Consumer<Any?> {

    /**
     * Expects a List of annotations. Any other argument fails the cast.
     */
    override fun accept(annotations: Any?) {
        for (annotation in annotations as List<Annotation>) {
            val flags = annotation.getFlags()
            // INVISIBLE and NOVIEW are always cleared, so afterwards only HIDDEN, driven by the
            // setting, decides visibility.
            flags.remove(AnnotationFlags.INVISIBLE)
            flags.remove(AnnotationFlags.NOVIEW)

            if (settings.hide) {
                flags.add(AnnotationFlags.HIDDEN)
            } else {
                flags.remove(AnnotationFlags.HIDDEN)
            }

            // Update the annotation.
            flags.checkNotNull("flags")
            annotation.properties.a(16, flags)

            // Now refresh the annotation on that page.
            owner.documentView.refreshAnnotation(annotation)
        }
    }
}
