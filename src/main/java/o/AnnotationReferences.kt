/*
 * Static helper that returns the annotation references of hide-action data.
 */
package o

import com.pspdfkit.framework.r

class AnnotationReferences {
    companion object {
        @JvmStatic
        fun getAnnotationReferences(hideAction: HideActionData): List<r> = hideAction.annotationReferences
    }
}
