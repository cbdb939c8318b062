package core

import com.github.mustachejava.DefaultMustacheFactory
import com.prirero.android.utils.DoNotRenderValues
import com.prirero.android.utils.RenderValues
import java.io.StringReader
import java.io.StringWriter

private val mustacheFactory = DefaultMustacheFactory()

/**
 * Renders a mustache template with the values. A null template gives "", and
 * DoNotRenderValues leaves the template as it is.
 */
fun execute(template: String?, values: RenderValues): String {
    if (template == null) return ""
    if (values is DoNotRenderValues || !template.contains("{{")) return template
    val writer = StringWriter()
    mustacheFactory.compile(StringReader(template), template).execute(writer, values).flush()
    return writer.toString()
}

/** The renderer as classes call it. */
object TemplateRenderer {
    @JvmStatic
    fun render(template: String?, values: RenderValues): String = execute(template, values)

    @JvmStatic
    fun execute(template: String?, values: RenderValues): String = core.execute(template, values)

    /** The template of that key in the map, rendered with the values ("" without a template). */
    @JvmStatic
    fun render(key: String?, templates: Map<String, Any>?, values: RenderValues): String =
        execute(templates?.get(key)?.toString(), values)
}

/** Renders the strings of the map, those in nested maps and lists included. */
@Suppress("UNCHECKED_CAST")
fun renderMap(map: Map<String, Any>, values: RenderValues): Map<String, Any> =
    map.mapValues { renderValue(it.value, values) as Any }

private fun renderValue(value: Any?, values: RenderValues): Any? = when (value) {
    is String -> execute(value, values)
    is Map<*, *> -> value.mapValues { renderValue(it.value, values) }
    is List<*> -> value.map { renderValue(it, values) }
    else -> value
}
