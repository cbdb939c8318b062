package shared;

import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

import core.TemplateRenderer;

import java.util.Map;

/**
 * Turns one row's values into the row info that its row type shows: each field is the nav doc's
 * mustache template of the same name, rendered with the row's values. A row type names its
 * calculator class (RowRenderType), which makes a new one for each nav doc.
 *
 * @param <I> the row info that the calculator makes
 */
public abstract class RowInfoCalculator<I extends RowInfo> {

    protected RenderableNavDoc navDoc;
    protected RowRenderType rowRenderType;
    private Map<String, Object> mustacheTemplates;

    public void init(RenderableNavDoc navDoc, RowRenderType rowRenderType) {
        this.navDoc = navDoc;
        this.rowRenderType = rowRenderType;
    }

    protected abstract I createInfoObject();

    /** A new row info that keeps the row's values; subclasses fill in their fields. */
    public I preCalculateRow(RenderValues values) {
        I info = createInfoObject();
        info.renderValues = values;
        return info;
    }

    /** Templates to render from in place of the nav doc's (a session type's render has its own). */
    protected void setMustacheTemplates(Map<String, Object> mustacheTemplates) {
        this.mustacheTemplates = mustacheTemplates;
    }

    /** The template for the key, rendered with the row's values ("" without a template). */
    protected String renderString(RenderValues values, String key) {
        if (mustacheTemplates != null) {
            Object template = mustacheTemplates.get(key);
            return TemplateRenderer.render(template == null ? null : template.toString(), values);
        }
        return navDoc == null ? "" : TemplateRenderer.render(navDoc.getMustacheTemplate(key), values);
    }
}
