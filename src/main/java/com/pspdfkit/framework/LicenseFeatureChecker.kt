package com.pspdfkit.framework

import android.Manifest
import android.content.Context
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.configuration.annotations.AnnotationReplyFeatures
import com.pspdfkit.document.DocumentPermissions
import com.pspdfkit.framework.jni.NativeLicense
import com.pspdfkit.framework.jni.NativeLicenseFeatures
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.document.PdfDocument
import java.util.EnumSet

/**
 * A helper class for SDK license checks.
 *
 *
 * These are checks simply based on the license, you should not use these to check whether the specific requested resources / features are available.
 * For example, you might want to check if your document is editable, but the journey starts by asking the license if the feature is generally available.
 * If the feature is available, then you can check if a specific document is editable.
 *
 *
 * Computed values are cached until [invalidate] is called.
 */
open class LicenseFeatureChecker {

    /**
     * Null means the flag has not been asked of the native license yet. Each flag is filled on
     * first use under the instance lock and cleared again by invalidate.
     */
    private var annotationEditingFeature: Boolean? = null
    private var textSelectionFeature: Boolean? = null
    private var indexedFtsFeature: Boolean? = null
    private var pdfCreationFeature: Boolean? = null
    private var documentEditingFeature: Boolean? = null
    private var acroFormsFeature: Boolean? = null
    private var digitalSignaturesFeature: Boolean? = null
    private var annotationRepliesFeature: Boolean? = null
    private var imageDocumentFeature: Boolean? = null
    private var redactionFeature: Boolean? = null
    private var comparisonFeature: Boolean? = null

    /**
     * Returns whether the license has digital signature reading.
     *
     * @return true if the license has allowed the feature.
     */
    fun hasDigitalSignatures(): Boolean {
        // The null check and the assignment share one lock, so concurrent callers query the native
        // license once per flag.
        synchronized(this) {
            if (digitalSignaturesFeature == null) {
                digitalSignaturesFeature = NativeLicense.license().supportsFeatures(EnumSet.of(NativeLicenseFeatures.DIGITAL_SIGNATURES))
            }
            // Cannot be null here, since it was assigned just above under the same lock.
            return digitalSignaturesFeature!!
        }
    }

    /**
     * Returns whether the license has annotation editing feature.
     *
     * @return true if the license has allowed the feature.
     */
    fun hasAnnotationEditing(): Boolean {
        synchronized(this) {
            if (annotationEditingFeature == null) {
                annotationEditingFeature = NativeLicense.license().supportsFeatures(EnumSet.of(NativeLicenseFeatures.ANNOTATION_EDITING))
            }

            return annotationEditingFeature!!
        }
    }

    /**
     * Returns whether the license has document editing feature.
     *
     * @return true if the license has allowed the feature.
     */
    fun hasDocumentEditing(): Boolean {
        synchronized(this) {
            if (documentEditingFeature == null) {
                documentEditingFeature = NativeLicense.license().supportsFeatures(EnumSet.of(NativeLicenseFeatures.DOCUMENT_EDITING))
            }
            return documentEditingFeature!!
        }
    }

    /**
     * Returns whether the license has AcroForms feature.
     *
     * @return true if the license has allowed the feature.
     */
    fun hasAcroForms(): Boolean {
        synchronized(this) {
            if (acroFormsFeature == null) {
                acroFormsFeature = NativeLicense.license().supportsFeatures(EnumSet.of(NativeLicenseFeatures.ACRO_FORMS))
            }
            return acroFormsFeature!!
        }
    }

    /**
     * Returns whether the license has image documents feature.
     *
     * @return true if the license has allowed the feature.
     */
    fun hasImageDocument(): Boolean {
        synchronized(this) {
            if (imageDocumentFeature == null) {
                imageDocumentFeature = NativeLicense.license().supportsFeatures(EnumSet.of(NativeLicenseFeatures.IMAGE_DOCUMENT))
            }
            return imageDocumentFeature!!
        }
    }

    /**
     * Returns whether the license has redaction feature.
     *
     * @return true if the license has allowed the feature.
     */
    fun hasRedaction(): Boolean {
        synchronized(this) {
            if (redactionFeature == null) {
                redactionFeature = NativeLicense.license().supportsFeatures(EnumSet.of(NativeLicenseFeatures.REDACTION))
            }
            return redactionFeature!!
        }
    }

    /**
     * Returns whether the license has text selection feature.
     *
     * @return true if the license has allowed the feature.
     */
    fun hasTextSelection(): Boolean {
        synchronized(this) {
            if (textSelectionFeature == null) {
                textSelectionFeature = NativeLicense.license().supportsFeatures(EnumSet.of(NativeLicenseFeatures.TEXT_SELECTION))
            }
            return textSelectionFeature!!
        }
    }

    /**
     * Returns whether the license has annotation repliying feature.
     *
     * @return true if the license has allowed the feature.
     */
    fun hasAnnotationReplies(): Boolean {
        synchronized(this) {
            if (annotationRepliesFeature == null) {
                annotationRepliesFeature = NativeLicense.license().supportsFeatures(EnumSet.of(NativeLicenseFeatures.ANNOTATION_REPLIES))
            }
            return annotationRepliesFeature!!
        }
    }

    /**
     * Returns whether the license has document search feature.
     *
     * @return true if the license has allowed the feature.
     */
    fun hasIndexedFts(): Boolean {
        synchronized(this) {
            if (indexedFtsFeature == null) {
                indexedFtsFeature = NativeLicense.license().supportsFeatures(EnumSet.of(NativeLicenseFeatures.INDEXED_FTS))
            }
            return indexedFtsFeature!!
        }
    }

    /**
     * Returns whether the license has PDF creation feature.
     *
     * @return true if the license has allowed the feature.
     */
    fun hasPdfCreation(): Boolean {
        synchronized(this) {
            if (pdfCreationFeature == null) {
                pdfCreationFeature = NativeLicense.license().supportsFeatures(EnumSet.of(NativeLicenseFeatures.PDF_CREATION))
            }
            return pdfCreationFeature!!
        }
    }

    /**
     * Returns whether the license has comparison feature.
     *
     * @return true if the license has allowed the feature.
     */
    fun hasComparison(): Boolean {
        synchronized(this) {
            if (comparisonFeature == null) {
                comparisonFeature = NativeLicense.license().supportsFeatures(EnumSet.of(NativeLicenseFeatures.COMPARISON))
            }
            return comparisonFeature!!
        }
    }

    /**
     * Invalidate all feature caches.
     */
    fun invalidate() {
        // Clears every flag at once, so the next has* call re-reads the native license. A has*
        // call in progress on another thread finishes first, because the lock is shared.
        synchronized(this) {
            annotationEditingFeature = null
            textSelectionFeature = null
            indexedFtsFeature = null
            pdfCreationFeature = null
            documentEditingFeature = null
            acroFormsFeature = null
            digitalSignaturesFeature = null
            annotationRepliesFeature = null
            imageDocumentFeature = null
            redactionFeature = null
            comparisonFeature = null
        }
    }

    /**
     * Returns whether the license allows certain annotation type.
     *
     * @param annotationType the type of annotation.
     * @return true if the annotation type is allowed by the license.
     */
    fun isAnnotationTypeAllowed(configuration: PdfConfiguration, annotationType: AnnotationType): Boolean {
        // JVM monitors are reentrant, so the has* and canEditAnnotations calls below can take this
        // lock again without deadlocking.
        synchronized(this) {
            if (!canEditAnnotations(configuration)) {
                return false
            }

            // REDACT needs the redaction license on top of annotation editing.
            if (annotationType === AnnotationType.REDACT) {
                if (!hasRedaction()) {
                    return false
                }
            }

            val allowedTypes = configuration.getEditableAnnotationTypes()
            // An empty allowed-types list allows every type.
            return allowedTypes.isEmpty() || allowedTypes.contains(annotationType)
        }
    }

    /**
     * Returns whether the license allows certain annotation tool.
     *
     * @param configuration {@link PdfConfiguration} that is used by this controller.
     * @param annotationTool the type of annotation tool.
     * @return true if the annotation tool is allowed by the license.
     */
    fun isToolAllowed(configuration: PdfConfiguration, annotationTool: AnnotationTool): Boolean {
        // First check if annotation editing is allowed by the configuration.
        if (!canEditAnnotations(configuration)) {
            return false
        }

        // Check if we allow editing this annotation type.
        val allowedTypes = configuration.getEditableAnnotationTypes()
        // Tools whose type is NONE skip the allowed-types list entirely.
        if (!allowedTypes.isEmpty() && annotationTool.initViewTreeOwners !== AnnotationType.NONE && !allowedTypes.contains(annotationTool.initViewTreeOwners)) {
            return false
        }

        // Check if we have a redaction license.
        if (annotationTool === AnnotationTool.REDACTION && !hasRedaction()) {
            return false
        }

        // Check if the shape detector functionality is available.
        if (annotationTool === AnnotationTool.MAGIC_INK && !ShapeDetector.isAvailable()) {
            return false
        }

        // Check if we are allowed and are able to use the sound feature.
        if (annotationTool === AnnotationTool.SOUND) {
            val context: Context? = ServiceRegistry.getContext()
            // Without a context the sound tool is refused. Otherwise the check goes through
            // isFeatureSupported rather than isFeatureEnabled.
            val allowed = context != null && FeatureChecker.factory.create(context).isFeatureSupported(Manifest.permission.RECORD_AUDIO)

            if (!allowed) {
                return false
            }
        }

        // An empty list of enabled tools allows all tools.
        val enabledTools = configuration.getEnabledAnnotationTools()
        // The enabled-tools list is checked last, after every license and capability gate has
        // passed.
        return enabledTools.isEmpty() || enabledTools.contains(annotationTool)
    }

    /**
     * Returns whether the license allows editing annotations.
     *
     * @return {@code true} if the license allows editing annotations, {@code false} otherwise.
     */
    fun canEditAnnotations(configuration: PdfConfiguration): Boolean {
        synchronized(this) {
            // Both the license and the configuration must allow editing.
            return hasAnnotationEditing() && configuration.isAnnotationEditingEnabled()
        }
    }

    /**
     * Returns whether the user can fill out AcroFrom fields.
     *
     * @return {@code true} if the user can fill out AcroForm, {@code false} otherwise.
     */
    fun canFillForms(configuration: PdfConfiguration): Boolean {
        synchronized(this) {
            // Both the AcroForms license and the configuration must allow form filling.
            return hasAcroForms() && configuration.onRequestPermissionsResult()
        }
    }

    /**
     * Returns whether the user can reply to annotations.
     *
     * @return {@code true} if the user can reply to annotations, {@code false} otherwise.
     */
    fun canReplyToAnnotations(configuration: PdfConfiguration): Boolean {
        synchronized(this) {
            // Replies need the license, plus any configured reply setting other than DISABLED.
            return hasAnnotationReplies() && configuration.read() != AnnotationReplyFeatures.DISABLED
        }
    }

    /**
     * Determines if the current user has the rights to perform form filling operations on the document.
     *
     * @param document The document whose rights are checked.
     * @return {@code true} if the user can fill out AcroForm, {@code false} otherwise.
     */
    fun canUseFormFilling(configuration: PdfConfiguration, document: PdfDocument?): Boolean {
        synchronized(this) {
            // A null document never allows filling. Otherwise either document permission is
            // enough, but canFillForms must also pass.
            return if (document == null) {
                false
            } else (document.hasPermission(DocumentPermissions.ANNOTATIONS_AND_FORMS)
                || document.hasPermission(DocumentPermissions.FILL_FORMS)) && canFillForms(configuration)
        }
    }
}
