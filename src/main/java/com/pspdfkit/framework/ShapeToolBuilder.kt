/*
 * Builds a ShapeAnnotationConfiguration for one annotation tool, handing the superclass the
 * context, the tool and seven properties: color, thickness, border style, line ends, line end fill
 * color, note and alpha.
 */
package com.pspdfkit.framework

import android.content.Context
import com.pspdfkit.annotations.configuration.AnnotationProperty
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import o.ShapeAnnotationConfiguration

/** Builder for the configuration of an annotation tool.  */
class ShapeToolBuilder(
  context: Context,
  annotationTool: AnnotationTool
) : SettingsProvider<ShapeAnnotationConfiguration.Builder>(
  context, annotationTool, AnnotationProperty.COLOR,
  AnnotationProperty.THICKNESS, AnnotationProperty.BORDER_STYLE,
  AnnotationProperty.LINE_ENDS, AnnotationProperty.LINE_ENDS_FILL_COLOR,
  AnnotationProperty.ANNOTATION_NOTE, AnnotationProperty.ANNOTATION_ALPHA
), ShapeAnnotationConfiguration.Builder {
  override fun build(): ShapeAnnotationConfiguration {
    // prepare() is called before selectedProperties is read.
    prepare()
    return PropertiesAction(selectedProperties)
  }
}
