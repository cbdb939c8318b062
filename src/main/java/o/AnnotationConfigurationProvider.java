package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.configuration.AnnotationProperty;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

/**
 * Looks up typed tool configurations and property support, either by annotation tool (with or
 * without a variant) or by annotation type. Callers choose the configuration type T through cls.
 * The overloads without a variant leave the choice of variant to the implementation.
 */
public interface AnnotationConfigurationProvider {

    /**
     * Returns the configuration of the given annotation tool and tool variant.
     */
    <T extends ToolConfiguration> T get(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant, Class<T> cls);

    /**
     * Returns the configuration of the given annotation tool, without having to specify the tool variant.
     */
    <T extends ToolConfiguration> T get(AnnotationTool annotationTool, Class<T> cls);

    /**
     * Returns the configuration of the given annotation type.
     */
    <T extends ToolConfiguration> T get(AnnotationType annotationType, Class<T> cls);

    /**
     * This method is used to check whether a specific annotation configuration property is supported for an annotation tool
     *
     * @return true, if the provided configuration property is supported by the provided annotation tool and tool variant, false if it is not
     */
    boolean isAnnotationPropertySupported(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant,
                                          AnnotationProperty annotationProperty);

    /**
     * This method is used to check whether a specific annotation configuration property is supported for an annotation type
     *
     * @return true, if the provided configuration property is supported by the provided annotation type, false if it is not
     */
    boolean isAnnotationPropertySupported(AnnotationType annotationType, AnnotationProperty annotationProperty);

    /**
     * This method is used to check whether the Z-index editing of the given annotation type is supported or not.
     *
     * @return true, if the Z-index configuration of the provided annotation type is supported, false if it is not
     */
    boolean isZIndexEditingSupported(AnnotationType annotationType);

}
